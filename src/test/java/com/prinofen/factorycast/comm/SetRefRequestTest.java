/*
 * Checks SetRefRequest.createValueObject against GetRefResponse. For every data type from 0 to 31,
 * the array it builds must have the same class as a response's values, or be null where the
 * response gives null. Numbers must also be narrowed into each type's range, as the second test
 * works through.
 */
package com.prinofen.factorycast.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SetRefRequestTest {

  @Test
  public void valueObjectHasTheArrayTypeOfAResponseForEveryDataType() {
    Number[] numbers = {Integer.valueOf(1)};
    for (short dt = 0; dt <= 31; dt++) {
      Object expected = new GetRefResponse(0, (short) 1, dt).getValues();
      Object actual = SetRefRequest.createValueObject(numbers, dt);
      if (expected == null)
        assertNull("type " + dt, actual);
      else
        assertEquals("type " + dt, expected.getClass(), actual.getClass());
    }
  }

  @Test
  public void valuesAreConvertedToTheDataTypesRange() {
    // Worked cases: 4294967295 is 0xFFFFFFFF, so short and byte keep only low bits and give -1.
    // -2.5 truncates toward zero to -2, and any nonzero number gives true. The float literal
    // rounds to 2^32 on both sides.
    Number[] numbers = {Long.valueOf(4294967295L), Integer.valueOf(0), Double.valueOf(-2.5)};
    assertArrayEquals(new boolean[] {true, false, true},
        (boolean[]) SetRefRequest.createValueObject(numbers, (short) 1));
    assertArrayEquals(new short[] {-1, 0, -2},
        (short[]) SetRefRequest.createValueObject(numbers, (short) 4));
    assertArrayEquals(new long[] {4294967295L, 0, -2},
        (long[]) SetRefRequest.createValueObject(numbers, (short) 7));
    assertArrayEquals(new float[] {4294967295F, 0F, -2.5F},
        (float[]) SetRefRequest.createValueObject(numbers, (short) 8), 0F);
    assertArrayEquals(new byte[] {-1, 0, -2},
        (byte[]) SetRefRequest.createValueObject(numbers, (short) 9));
  }
}
