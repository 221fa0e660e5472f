/*
 * Opens live.html in a Browser against a Device of model quantum and checks what the applets on
 * the page show, through static helpers that UnityTest also calls. Values appear asynchronously,
 * so most checks go through waitFor, which polls a condition until it holds or twenty seconds
 * pass. The device and the page are created once and shared by every test; a few tests open more
 * pages of their own.
 */
package com.prinofen.factorycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Label;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.Browser;
import standin.Device;

/**
 * The example pages in the browser stand-in, against the device stand-in (model quantum).
 */
public class LivePagesTest {

  private static Device device;
  private static Browser live;

  /**
   * The device starts before the page opens, so the manager applet can find it when connecting;
   * close() undoes the two in the opposite order.
   */
  @BeforeClass
  public static void openLivePage() throws Exception {
    device = new Device("quantum", false);
    live = new Browser(new URL("http://localhost/live.html"));
  }

  @AfterClass
  public static void close() throws Exception {
    live.close();
    device.stop();
  }

  /**
   * Polls every 100 ms. The deadline is checked only after a failed poll, so a condition that
   * holds on the first call never sleeps.
   */
  static void waitFor(String what, Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 20000;
    while (!holds(condition)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      Thread.sleep(100);
    }
  }

  /**
   * A RuntimeException counts as not yet, such as a missing component while an applet is still
   * being built. A checked exception fails the test at once.
   */
  static boolean holds(Callable<Boolean> condition) {
    try {
      return condition.call();
    } catch (RuntimeException e) {
      return false;                       // the applet is not initialized yet
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Component 1 of a label applet is the Label that holds the value text.
   */
  static Label value(Applet label) {
    return (Label) label.getComponent(1);
  }

  static String text(Browser page, String name) {
    return value(page.getApplet(name)).getText();
  }

  /**
   * A label shows "???" until it has a value, and a refused address keeps showing it, so this
   * helper would time out on such a label.
   */
  static String waitForValue(Browser page, String name) throws Exception {
    waitFor(name, () -> !text(page, name).equals("???"));
    return text(page, name);
  }

  static CommBean commBean(Browser page) {
    return ((LiveLabelMgrApplet) page.getApplet("manager")).getCommBean();
  }

  @Test
  public void managerConnectsWithASymbolTableConsistentWithTheProgram() throws Exception {
    // getServer stays null until the manager's CommBean has connected.
    waitFor("connection", () -> commBean(live).getServer() != null);
    assertTrue(commBean(live).getServer().isSymbolTableOK());
    assertFalse(commBean(live).getServer().isDebugModeEnabled());
  }

  @Test
  public void liveLabelShowsThePlcValueAndThenItsChange() throws Exception {
    // The counter is read once and must later show a greater number, so the device's value must
    // advance while the page polls.
    int first = Integer.parseInt(waitForValue(live, "counter"));
    waitFor("counter change", () -> Integer.parseInt(text(live, "counter")) > first);
  }

  @Test
  public void labelsFormatTheirValuesAsTheirParametersSay() throws Exception {
    String hex = waitForValue(live, "counterhex");
    assertTrue(hex, hex.matches("[0-9A-Fa-f]{4}"));
    assertEquals("Running", waitForValue(live, "pump"));
    assertEquals(Color.blue, live.getApplet("pump").getForeground());
    assertEquals("20.0", waitForValue(live, "temperature"));   // 235 * 0.1 - 3.5
    assertEquals("12.5", waitForValue(live, "speed"));         // symbol of the symbol table
  }

  @Test
  public void refusedAddressShowsTheErrorColour() throws Exception {
    waitFor("error colour", () -> Color.red.equals(value(live.getApplet("refused")).getForeground()));
    assertEquals("???", text(live, "refused"));
  }

  @Test
  public void managerStopSuspendsPollingAndStartResumesIt() throws Exception {
    waitForValue(live, "speed");
    Thread.sleep(2000);                   // the manager re-subscribes its clients in one list
    Applet manager = live.getApplet("manager");
    manager.stop();
    String suspended;
    try {
      // The counter is sampled 500 ms after stop(), so an update that arrives just after the stop
      // is not counted; it then must not move for 2.5 s.
      Thread.sleep(500);
      suspended = text(live, "counter");
      Thread.sleep(2500);
      assertEquals(suspended, text(live, "counter"));
    } finally {
      // start() sits in finally, so a failed check does not leave the shared page without polling.
      manager.start();
    }
    waitFor("counter after start()", () -> !text(live, "counter").equals(suspended));
  }

  @Test
  public void tableRowsShowTheirValuesAndClosingDisconnects() throws Exception {
    Browser table = new Browser(new URL("http://localhost/table.html"));
    Applet rows = table.getApplet("table");
    // The table's components are applets, one per row, each with its value Label at index 1.
    waitFor("Level row", () -> value((Applet) rows.getComponent(1)).getText().equals("42"));
    assertNotEquals("???", value((Applet) rows.getComponent(0)).getText());
    assertEquals("12.5", value((Applet) rows.getComponent(2)).getText());
    CommBean cb = commBean(table);
    // Closing the page must disconnect its CommBean, which leaves getServer null.
    table.close();
    assertNull(cb.getServer());
  }
}
