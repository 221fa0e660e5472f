package com.prinofen.factorycast.comm.xbf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinofen.factorycast.comm.ClientHandlerInterface;

import org.junit.ClassRule;
import org.junit.Test;

import standin.Connected;

/**
 * The Modbus driver's extensions against the device stand-in.
 */
public class ExtensionsTest {

  @ClassRule
  public static final Connected plc = new Connected("quantum");

  @Test
  public void ethernetStatisticsCountTheFramesAndAreCleared() throws Exception {
    ClientHandlerInterface server = plc.comm.getServer();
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
    CANopenHandlerInterface can = (CANopenHandlerInterface) plc.comm.getServer().getExtension(CANopenHandlerInterface.class);
    assertArrayEquals(new String[] {"00000123", "00010203", "00020001"}, can.readCanSlaveIdentification(3));
    assertArrayEquals(new String[] {"", "", ""}, can.readCanSlaveIdentification(5));
    assertNull(can.readSDO(3, 0x1000, 0));
  }
}
