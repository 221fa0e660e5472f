package com.prinofen.dt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The display formats of the live labels, and the parsing of values typed in them.
 */
public class FormatsTest {

  @Test
  public void aDateAndTimeInBinaryKeepsAllItsSixtyFourBits() {
    String bits = FT.formatValue(Long.valueOf(5), FT.BIN, DT.DT);
    assertEquals(64, bits.length());
    assertEquals(5L, Long.parseLong(bits, 2));
  }

  @Test
  public void booleanTextIsParsedForCoilsAndDiscreteInputs() {
    assertEquals((byte) 1, FT.parseValue("1", FT.BOOL, DT.COIL));
    assertEquals((byte) 0, FT.parseValue("0", FT.BOOL, DT.DISCRETEINPUT));
  }
}
