/*
 * Drives the Monitor, Get and Set beans over the Modbus path of a Device of model quantum, which
 * the Connected class rule sets up once for the class; plc.comm is the CommBean most tests share.
 * Most checks are round trips through writeAndRead, which sends a value with a SetNumber bean and
 * reads it back with a GetNumber bean on the same server. The other tests build their own CommBean
 * when they need a new connection or a changed device. Tests that change the shared device restore
 * it in a finally block, because every test in the class sees the same plc.
 */
package com.prinofen.factorycast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.InvalidAccessException;
import com.prinofen.factorycast.comm.NotFoundException;

import java.util.BitSet;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;

import standin.Connected;
import standin.Device;

/**
 * The Monitor, Get and Set beans through a CommBean and the Modbus driver, against the
 * device stand-in (model quantum).
 */
public class BeansTest {

  /**
   * Every test shares this rule. One test replaces its device field and another toggles segmented
   * mode, and each puts the device back before returning.
   */
  @ClassRule
  public static final Connected plc = new Connected("quantum");

  static Number writeAndRead(String address, int datatype, Number value) throws Exception {
    return writeAndRead(plc.comm, address, datatype, value);
  }

  /**
   * The read runs on a new GetNumber after the write, so the result shows what the device stored,
   * not what the Set bean held. The beans take a short datatype, hence the casts. The Number
   * returned is whatever boxed type the Get bean built, so a caller's assertEquals checks that
   * type as well as the number.
   */
  static Number writeAndRead(CommBean comm, String address, int datatype, Number value) throws Exception {
    SetNumber set = new SetNumber(comm.getServer());
    set.setAddress(address);
    set.setDatatype((short) datatype);
    set.setValue(value);
    set.sendValues();
    GetNumber get = new GetNumber(comm.getServer());
    get.setAddress(address);
    get.setDatatype((short) datatype);
    get.readValues();
    return get.getValue();
  }

  @Test
  public void monitorBeanSeesTheWriteOfASetBeanAndAGetBeanReadsItBack() throws Exception {
    // This CommBean is separate from plc.comm. Neither bean gets a server in its constructor, so
    // both take one from the CommBean as server change listeners when connect runs.
    CommBean cb = new CommBean(Locale.ENGLISH);
    MonitorInt monitor = new MonitorInt();
    MonitorAdapter adapter = new MonitorAdapter();
    monitor.addPropertyChangeListener(adapter);
    monitor.setAddress("400050");
    SetInt set = new SetInt();
    set.setAddress("400050");
    cb.addServerChangeListener(monitor);
    cb.addServerChangeListener(set);
    cb.connect("localhost", true);
    try {
      // The write comes only after the subscription is in place, so the change it makes is one the
      // monitor is watching for.
      LivePagesTest.waitFor("subscription", () -> monitor.isSubscribed());
      set.setValue((short) -77);
      set.sendValues();
      LivePagesTest.waitFor("monitored value", () -> monitor.getValue() == -77);
      // The adapter gets the property change and keeps the value as text.
      assertEquals("-77", adapter.getValue());
      GetInt get = new GetInt(cb.getServer());
      get.setAddress("400050");
      get.readValues();
      assertEquals(-77, get.getValue());
    } finally {
      // Disconnecting in finally also ends the monitor's subscription, which the check after the
      // block relies on.
      cb.disconnect();
    }
    assertFalse(monitor.isSubscribed());
  }

  @Test
  public void everyNumericTypeOfARegisterIsWrittenAndReadBack() throws Exception {
    assertFalse(plc.comm.getServer().isUMASSupported());                       // the PLC refused UMAS
    // The boxed type of each expected value matters as much as the number. 54321 as UINT must come
    // back as an Integer and 4000000000 as UDINT as a Long, while -5 passed as an Integer comes
    // back as a Byte for SHORT.
    assertEquals((short) -1234, writeAndRead("400010", 4, -1234));                 // INT
    assertEquals(54321, writeAndRead("400010", 5, 54321));                         // UINT
    assertEquals(-123456789, writeAndRead("400011", 6, -123456789));               // DINT
    assertEquals(4000000000L, writeAndRead("400013", 7, 4000000000L));             // UDINT
    assertEquals(3.25F, writeAndRead("400015", 8, 3.25F));                         // REAL
    assertEquals(86400000L, writeAndRead("600017", 10, 86400000L));                // TIME, file register
    assertEquals((byte) -5, writeAndRead("400020", 2, -5));                        // SHORT, a byte
    assertEquals((short) 200, writeAndRead("400021", 3, 200));                     // USHORT
  }

  @Test
  public void booleansStringsAndBitsAreWrittenAndReadBack() throws Exception {
    // Three coils from 000009 are written in one request, then read back with the same quantity.
    SetBool setCoils = new SetBool(plc.comm.getServer());
    setCoils.setAddress("000009");
    setCoils.setValues(new boolean[] {true, false, true});
    setCoils.sendValues();
    GetBool coils = new GetBool(plc.comm.getServer());
    coils.setAddress("000009");
    coils.setQuantity((short) 3);
    coils.readValues();
    assertArrayEquals(new boolean[] {true, false, true}, coils.getValues());

    GetBool input = new GetBool(plc.comm.getServer());
    // No quantity is set here, and the single value read must be false.
    input.setAddress("100001");
    input.readValues();
    assertFalse(input.getValue());

    SetString setText = new SetString(plc.comm.getServer());
    setText.setAddress("400030");
    // Both string beans use the same quantity, so the read covers the same registers the write
    // filled.
    setText.setQuantity((short) 6);
    setText.setValue("Hello");
    setText.sendValues();
    GetString text = new GetString(plc.comm.getServer());
    text.setAddress("400030");
    text.setQuantity((short) 6);
    text.readValues();
    assertEquals("Hello", text.getValue());

    BitSet bits = new BitSet();
    bits.set(0);
    bits.set(15);
    SetBits setBits = new SetBits(plc.comm.getServer());
    setBits.setAddress("400040");
    setBits.setDatatype((short) 4);
    setBits.sendValues();                                                  // no bit set yet: zeroes
    setBits.setValue(bits);
    setBits.sendValues();
    GetBits getBits = new GetBits(plc.comm.getServer());
    getBits.setAddress("400040");
    getBits.setDatatype((short) 4);
    getBits.readValues();
    assertEquals(bits, getBits.getValue());
    // 0x8001 is the int 32769. Written as INT and read back, it becomes the Short -32767, which is
    // what (short) 0x8001 evaluates to.
    assertEquals((short) 0x8001, writeAndRead("400040", 4, 0x8001));       // first bit is the high one
  }

  @Test
  public void symbolsAreReadAndWrittenThroughTheProgramInBothCookieForms() throws Exception {
    // Datatype 0 is used for symbol names. Level and Total are compared through intValue and
    // longValue because the test does not fix their boxed types, while Speed and Temperature must
    // match a Float and a Short exactly.
    assertEquals(-7, writeAndRead("Level", 0, -7).intValue());
    assertEquals(42.5F, writeAndRead("Speed", 0, 42.5F));
    assertEquals((short) 9, writeAndRead("Temperature", 0, 9));            // located symbol, 400002
    assertEquals(-5L, writeAndRead("Total", 0, -5).longValue());           // int32 symbol: signed
    // The device is restarted, built with true as its second argument. A new CommBean must still
    // find the symbol table consistent and read Speed as 12.5.
    plc.device.stop();
    plc.device = new Device("quantum", true);
    CommBean cb = new CommBean(Locale.ENGLISH);
    try {
      cb.connect("localhost", true);
      assertTrue(cb.getServer().isSymbolTableOK());
      GetReal speed = new GetReal(cb.getServer());
      speed.setAddress("Speed");
      speed.readValues();
      assertEquals(12.5F, speed.getValue(), 0F);
    } finally {
      // The CommBean disconnects before the device stops, and the device is rebuilt with false
      // before the remaining tests use plc.
      cb.disconnect();
      plc.device.stop();
      plc.device = new Device("quantum", false);
    }
  }

  @Test
  public void aResponseThatArrivesInTwoSegmentsIsReadWhole() throws Exception {
    // Segmented mode is on in the shared device only for this test. The new CommBean must put
    // together a reply delivered in two parts.
    plc.device.setSegmented(true);
    CommBean cb = new CommBean(Locale.ENGLISH);
    try {
      cb.connect("localhost", false);
      assertEquals((short) 321, writeAndRead(cb, "400055", 4, 321));
    } finally {
      cb.disconnect();
      plc.device.setSegmented(false);
    }
  }

  @Test
  public void writesAreRefusedByTheSymbolTableWhenAccessIsChecked() throws Exception {
    SetDInt setpoint = new SetDInt(plc.comm.getServer());
    setpoint.setAddress("Setpoint");
    setpoint.setValue(5);
    // Access is checked against plc.comm's variable lookup, and the read-only symbol Setpoint must
    // raise InvalidAccessException.
    setpoint.enableAccessChecking(plc.comm.getVarLookup());
    try {
      setpoint.sendValues();
      fail("read-only symbol written");
    } catch (InvalidAccessException e) {
    }

    SetInt outside = new SetInt(plc.comm.getServer());
    outside.setAddress("400099");
    outside.setValues(new short[] {1, 2});                                 // 400099..400100: writable
    outside.enableAccessChecking(plc.comm.getVarLookup());
    outside.sendValues();
    outside.setAddress("400100");                                          // 400100..400101: not
    try {
      outside.sendValues();
      fail("register outside the writable ranges written");
    } catch (InvalidAccessException e) {
      // The message must name the span the write would cover: two registers counted from the new
      // start.
      assertTrue(e.getMessage(), e.getMessage().contains("400100 - 400101"));
    }

    SetInt missing = new SetInt(plc.comm.getServer());
    // No access checking is enabled here, yet the unknown name still fails, with
    // NotFoundException.
    missing.setAddress("NoSuchSymbol");
    missing.setValue((short) 1);
    try {
      missing.sendValues();
      fail("missing symbol written");
    } catch (NotFoundException e) {
    }
  }

  @Test
  public void plcErrorsReachTheBeansUser() throws Exception {
    GetInt refused = new GetInt(plc.comm.getServer());
    // The device refuses this register, and its exception text reaches the caller as the
    // FCIOException message.
    refused.setAddress("465000");
    try {
      refused.readValues();
      fail("refused address read");
    } catch (FCIOException e) {
      assertEquals("Illegal data address", e.getMessage());
    }

    // This monitor gets plc.comm's adaptor in its constructor and is registered and deregistered
    // by hand, not through a server change listener.
    MonitorInt unknown = new MonitorInt(plc.comm.getAdaptor());
    MonitorAdapter adapter = new MonitorAdapter();
    unknown.addPropertyChangeListener(adapter);
    unknown.setAddress("4x0001");
    unknown.register();
    // The status starts empty and is filled in later, so the test waits for any text before
    // comparing it.
    LivePagesTest.waitFor("subscription status", () -> unknown.getSubscribeStatus().length() > 0);
    assertEquals("Variable not found: 4x0001 for 4x0001", unknown.getSubscribeStatus());
    assertEquals(unknown.getSubscribeStatus(), adapter.getStatus());
    unknown.deregister();
  }
}
