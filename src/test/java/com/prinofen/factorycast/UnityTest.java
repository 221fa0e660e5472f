/*
 * Runs the beans and a live page against a Device of model unity, whose server must report UMAS
 * support. Addresses take the %MW, %I, %Q, indexed, bit, topological and symbol forms.
 * writeAndRead reuses BeansTest's round trip with this class's CommBean, and read does a bare read
 * with no datatype, so its result type comes from the address alone. Each test checks values the
 * device holds for its program, or values the test wrote itself, down to the boxed type of the
 * Number returned.
 */
package com.prinofen.factorycast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.NotFoundException;

import java.net.URL;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;

import standin.Browser;
import standin.Connected;

/**
 * The UMAS driver through CommBean, against the device stand-in (model unity).
 */
public class UnityTest {

  @ClassRule
  public static final Connected plc = new Connected("unity");

  static Number writeAndRead(String address, int datatype, Number value) throws Exception {
    return BeansTest.writeAndRead(plc.comm, address, datatype, value);
  }

  static Number read(String address) throws Exception {
    GetNumber get = new GetNumber(plc.comm.getServer());
    get.setAddress(address);
    get.readValues();
    return get.getValue();
  }

  @Test
  public void unityPageShowsLiveValuesReadOverUmas() throws Exception {
    assertTrue(plc.comm.getServer().isUMASSupported());
    assertTrue(plc.comm.getServer().isSymbolTableOK());
    // This test opens its own page and closes it in finally, apart from the one LivePagesTest
    // uses.
    Browser page = new Browser(new URL("http://localhost/unity.html"));
    try {
      int first = Integer.parseInt(LivePagesTest.waitForValue(page, "counter"));
      assertEquals("123456", LivePagesTest.waitForValue(page, "total"));
      assertEquals("2.75", LivePagesTest.waitForValue(page, "flow"));
      assertEquals("Running", LivePagesTest.waitForValue(page, "pump"));
      assertEquals("12.5", LivePagesTest.waitForValue(page, "speed"));
      LivePagesTest.waitFor("counter change", () -> Integer.parseInt(LivePagesTest.text(page, "counter")) > first);
    } finally {
      page.close();
    }
  }

  @Test
  public void beansWriteAndReadBackEachKindOfAddress() throws Exception {
    // Datatypes follow BeansTest: 4 is INT, 7 UDINT and 8 REAL, while 1 writes a boolean that
    // comes back as a Byte.
    assertEquals((short) -1234, writeAndRead("%MW20", 4, -1234));
    assertEquals(4000000000L, writeAndRead("%MD22", 7, 4000000000L));
    assertEquals(3.25F, writeAndRead("%MF24", 8, 3.25F));
    assertEquals((short) 77, writeAndRead("%MW30[3]", 4, 77));
    assertEquals((short) 77, read("%MW33"));                                    // the indexed word
    // Setting bit 3 alone gives 2^3 = 8, as the next read of %MW40 checks, with the other bits of
    // the word clear.
    assertEquals((byte) 1, writeAndRead("%MW40.3", 1, 1));
    assertEquals((short) 8, read("%MW40"));                                     // its bit 3
    assertEquals((short) 0x1234, writeAndRead("%MW41", 4, 0x1234));
    // The byte written is the low one: 0x1234 becomes 0x1255 and keeps the high 0x12.
    assertEquals((byte) 0x55, writeAndRead("%MW41", 2, 0x55));                  // a byte of the word
    assertEquals((short) 0x1255, read("%MW41"));                                // the other one kept
    assertEquals((byte) 1, writeAndRead("%M7", 1, 1));
    // Level must come back here as a Short.
    assertEquals((short) -7, writeAndRead("Level", 0, -7));                     // unlocated symbol
    assertEquals((byte) 1, writeAndRead("%Q0.1.9", 1, 1));                      // topological output
    assertEquals((byte) 1, read("%I0.1.2"));                                    // topological input
    assertEquals((short) 2000, read("%IW0.2.1"));
  }

  @Test
  public void topologicalWordObjectsStepTheChannelUnlessTheRanksOfOneChannelAreAsked() throws Exception {
    GetInt inputs = new GetInt(plc.comm.getServer());
    inputs.setAddress("%IW0.2.0");
    // With false, the two words step from channel 0 to channel 1 and give 1000 and 2000; %IW0.2.1
    // alone reads 2000 above.
    inputs.setQuantity((short) 2, false);
    inputs.readValues();
    assertArrayEquals(new short[] {1000, 2000}, inputs.getValues());
    SetInt outputs = new SetInt(plc.comm.getServer());
    outputs.setAddress("%QW0.2.4");
    // Two values written from %QW0.2.4 land in two channels, so the second one is read at
    // %QW0.2.5.
    outputs.setValues(new short[] {44, 55});
    outputs.sendValues();
    assertEquals((short) 55, read("%QW0.2.5"));
    inputs.setAddress("%IW0.3.0");                                             // 2 words in one channel
    inputs.setQuantity((short) 2, true);
    inputs.readValues();
    assertArrayEquals(new short[] {1, 2}, inputs.getValues());
    inputs.setAddress("%MW0.2.0");                                             // a channel's %MW: ranks
    inputs.setQuantity((short) 2, false);
    inputs.readValues();
    assertArrayEquals(new short[] {10, 0}, inputs.getValues());
  }

  @Test
  public void valuesLargerThanOneFrameAreWrittenReadAndMonitored() throws Exception {
    // Values run from 1 to 150, so index 149 holds 150, and index 150, just past the written
    // block, must read 0.
    short[] values = new short[150];
    for (int i = 0; i < values.length; i++)
      values[i] = (short) (i + 1);
    SetInt set = new SetInt(plc.comm.getServer());
    set.setAddress("%MW100");
    set.setValues(values);
    set.sendValues();
    GetInt get = new GetInt(plc.comm.getServer());
    get.setAddress("%MW100");
    get.setQuantity((short) 200);
    get.readValues();
    assertEquals(150, get.getValues()[149]);
    assertEquals(0, get.getValues()[150]);

    // A separate CommBean watches the same 200 words, and the wait checks that the last written
    // word arrives through the subscription.
    CommBean cb = new CommBean(Locale.ENGLISH);
    MonitorInt monitor = new MonitorInt();
    monitor.setAddress("%MW100");
    monitor.setQuantity((short) 200);
    cb.addServerChangeListener(monitor);
    cb.connect("localhost", true);
    try {
      LivePagesTest.waitFor("monitored values", () -> monitor.getValues()[149] == 150);
    } finally {
      cb.disconnect();
    }
  }

  @Test
  public void dtSymbolsAreReadAndWrittenAndTypesTheDriverCannotConvertAreRefused() throws Exception {
    // Stamp comes back as a Long holding the device's value. Writing another value and reading it
    // back checks the same type in both directions.
    assertEquals(0x2026121019304500L, read("Stamp"));
    assertEquals(0x2027010203040500L, writeAndRead("Stamp", 0, 0x2027010203040500L));
    try {
      // The driver refuses the LREAL symbol with the message below and returns no value.
      read("Energy");
      fail("LREAL symbol read");
    } catch (FCIOException e) {
      assertEquals("Unknown or unsupported data type: LREAL", e.getMessage());
    }
  }

  @Test
  public void aVariableMissingFromTheSymbolTableResolvesThroughTheWebService() throws Exception {
    // Pressure is read even though it is not in the symbol table, while an unknown name fails with
    // NotFoundException.
    assertEquals(1.5F, read("Pressure"));
    try {
      read("NoSuchVariable");
      fail("unknown variable read");
    } catch (NotFoundException e) {
    }
  }

  @Test
  public void umasErrorStatusesReachTheBeansUser() throws Exception {
    // Each address is written with datatype 0 and value 1, and the error status the device returns
    // must reach the caller as the exception message.
    String[][] cases = {
      {"%KW1", "Access error (read only)"},
      {"%MW20000", "Out of bounds"},
      {"%Q0.5.0", "Unknown object"},            // no module in slot 5,
    };
    // sendValues runs first in writeAndRead, so a refused write throws before any read.
    for (int i = 0; i < cases.length; i++) {
      try {
        writeAndRead(cases[i][0], 0, 1);
        fail(cases[i][0] + " written");
      } catch (FCIOException e) {
        assertEquals(cases[i][1], e.getMessage());
      }
    }
  }
}
