/*
 * Exercises the Modbus driver's optional extensions, which are fetched from the server by
 * interface class through getExtension, against the device that the Connected class rule starts.
 * The statistics and CANopen tests share that rule's connection. The symbol-table and polling
 * tests build their own ClientHandler and disconnect it in a finally block, so the driver is
 * closed even when an assertion fails.
 */
package com.prinofen.factorycast.comm.xbf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.ServerHandler;
import com.prinofen.factorycast.comm.UpdateRequest;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.namespace.NameSpace;

import org.junit.ClassRule;
import org.junit.Test;

import standin.Connected;

/**
 * The Modbus driver's extensions, its symbol table and its polling, against the device stand-in.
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
    // Between two reads, each counter grows by exactly one: the receive and the transmit of the
    // first read.
    assertEquals(before.rcvInterrupts + 1, after.rcvInterrupts);
    assertEquals(before.xmtInterrupts + 1, after.xmtInterrupts);
    // The device is reached on localhost, so the module reports 127.0.0.1.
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
    // Node 3 answers with three eight-digit strings, node 5 with three empty strings rather than
    // an error, and an SDO read of index 0x1000 on node 3 gives null.
    assertArrayEquals(new String[] {"00000123", "00010203", "00020001"}, can.readCanSlaveIdentification(3));
    assertArrayEquals(new String[] {"", "", ""}, can.readCanSlaveIdentification(5));
    assertNull(can.readSDO(3, 0x1000, 0));
    // The one-element array lets the lambda pass its exception back, since a lambda can capture
    // only effectively final locals.
    Exception[] failure = new Exception[1];
    Thread poller = new Thread(() -> {                          // another thread reads meanwhile
      try {
        for (int i = 0; i < 200; i++)
          plc.comm.getServer().getRef(request("400001", 0));
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    poller.start();
    // 100 identification reads run while 200 register reads go over the same server, and each must
    // still give the same three strings.
    for (int i = 0; i < 100; i++)
      assertArrayEquals(new String[] {"00000123", "00010203", "00020001"}, can.readCanSlaveIdentification(3));
    poller.join();
    // join comes before the check, so any failure the poller stored is visible to this thread.
    assertNull(failure[0]);
  }

  @Test
  public void theSymbolTableIsLoadedIntoTheLookupHandedToTheDriver() throws Exception {
    NameSpace symbols = new NameSpace();
    // connect with true is expected to fill the NameSpace given to the constructor, and the test
    // then looks up Counter in it directly.
    ClientHandler driver = new ClientHandler(new ServerHandler(new ValueAdaptor()), symbols);
    driver.connect("localhost", true);
    try {
      assertTrue(driver.isSymbolTableOK());
      assertEquals("400001", symbols.get("Counter").getAddress());
    } finally {
      driver.disconnect();
    }
  }

  /**
   * Builds a one-register read of data type 4 that carries a transaction ID; that ID is what
   * unsubscribe takes later.
   */
  static GetRefRequest request(String address, int idXact) {
    GetRefRequest request = new GetRefRequest("", address, (short) 1, (short) 4, false);
    request.setXactID(idXact);
    return request;
  }

  @Test
  public void eachSubscriptionIsPolledOncePerPollingDelayHoweverItWasAdded() throws Exception {
    int[] polls = new int[1];
    // The anonymous subclass counts every getRefs call before passing it on, so polls counts the
    // PLC requests.
    ClientHandler driver = new ClientHandler(new ServerHandler(new ValueAdaptor()), null) {
      public GetRefResponse[] getRefs(UpdateRequest update) throws Exception {
        polls[0]++;
        return super.getRefs(update);
      }
    };
    driver.connect("localhost", false);
    try {
      driver.setPollingDelay(400);
      driver.subscribe(request("400001", 1));                  // two calls, two PLC requests
      driver.subscribe(request("400090", 2));
      Thread.sleep(500);
      // The count restarts after 500 ms, so the first polls after subscribing are left out.
      polls[0] = 0;
      Thread.sleep(2000);                                       // 10 polls, 2 a polling delay
      // 2000 ms at a 400 ms delay allow 5 cycles of 2 requests; a floor of 8 leaves two for timer
      // drift.
      assertTrue(polls[0] + " polls", polls[0] >= 8);
      driver.unsubscribe(2);
      Thread.sleep(500);
      polls[0] = 0;
      Thread.sleep(2000);                                       // 5 polls
      // With ID 2 gone, one request a cycle remains, about 5; a ceiling of 7 still fails if both
      // are polled, which gives 10.
      assertTrue(polls[0] + " polls", polls[0] <= 7);
    } finally {
      driver.disconnect();
    }
  }
}
