package com.prinofen.factorycast.comm.xbf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.Device;

/**
 * The Modbus driver's extensions against the device stand-in.
 */
public class ExtensionsTest {

  private static Device device;
  private static CommBean comm;

  @BeforeClass
  public static void connect() throws Exception {
    device = new Device("quantum", false);
    comm = new CommBean(Locale.ENGLISH);
    comm.connect("localhost", false);
  }

  @AfterClass
  public static void disconnect() throws Exception {
    comm.disconnect();
    device.stop();
  }

  @Test
  public void ethernetStatisticsCountTheFramesAndAreCleared() throws Exception {
    ClientHandlerInterface server = comm.getServer();
    ENetStatistics stats = (ENetStatistics) server.getExtension(ENetStatistics.class);
    ENetStats before = stats.getNetworkStatistics();
    ENetStats after = stats.getNetworkStatistics();
    assertEquals(before.rcvInterrupts + 1, after.rcvInterrupts);
    assertEquals(before.xmtInterrupts + 1, after.xmtInterrupts);
    assertArrayEquals(new short[] {127, 0, 0, 1}, after.ipAddress);
    stats.clearNetworkStatistics();
    assertEquals(1, stats.getNetworkStatistics().rcvInterrupts);     // the read itself
    ENetStatsExt ext = stats.getNetworkStatisticsExt();
    assertEquals(100, ext.speed);
    assertEquals(1, ext.module);
  }

  @Test
  public void canopenSlaveIdentificationIsReadFromItsIdentityObject() throws Exception {
    CANopenHandlerInterface can = (CANopenHandlerInterface) comm.getServer().getExtension(CANopenHandlerInterface.class);
    assertArrayEquals(new String[] {"00000123", "00010203", "00020001"}, can.readCanSlaveIdentification(3));
    assertArrayEquals(new String[] {"", "", ""}, can.readCanSlaveIdentification(5));
    assertNull(can.readSDO(3, 0x1000, 0));
  }
}
