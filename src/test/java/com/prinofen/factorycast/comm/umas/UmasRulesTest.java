/*
 * Checks the UMAS address parser and the batching of reads. Malformed addresses must raise
 * FCIOException with an exact message, and a data type must fit the object size. Addresses must
 * normalize and step by object size. The standard and unlocated optimizers must split requests
 * into batches of fixed sizes. The batchSizes helper parses each request, feeds it to an
 * optimizer, then turns optimize()'s Vector into the count of requests per batch, so each
 * assertion compares only the shape of the batches.
 */
package com.prinofen.factorycast.comm.umas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.namespace.DynamicNameSpace;

import java.util.Vector;

import org.junit.Test;

/**
 * The UMAS driver's address and batching rules.
 */
public class UmasRulesTest {

  private final Util util = new Util();

  @Test
  public void malformedAddressesAreRefused() {
    // Each row pairs an input with its exact exception message, which tells a syntax error
    // ("Invalid address") from a type error ("Illegal object type").
    String[][] cases = {
      {"%MW10.16", "Invalid address: %MW10.16"},          // bit past 15
      {"%MX10.1", "Invalid address: %MX10.1"},            // bit of a bit
      {"%MW1[2", "Invalid address: %MW1[2"},
      {"%MW70000", "Invalid address: %MW70000"},
      {"%QQ1", "Illegal object type: Unknown type"},
      {"%KF3", "Illegal object type: Invalid object size"},
      {"%IW0.1.2.ERR", "Invalid address: %IW0.1.2.ERR"},  // ERR only on %I
    };
    for (int i = 0; i < cases.length; i++) {
      try {
        AddressUMAS.parse(cases[i][0]);
        // If this line is reached, parse accepted the address; fail then throws an AssertionError,
        // which the FCIOException catch cannot take.
        fail(cases[i][0] + " parsed");
      } catch (FCIOException e) {
        assertEquals(cases[i][1], e.getMessage());
      }
    }
  }

  @Test
  public void dataTypeMustSuitTheObjectSize() throws Exception {
    // For the double-word %MD4 the expected list holds five codes, while the word bit %MW4.2
    // allows only code 1.
    assertArrayEquals(new short[] {6, 7, 10, 14, 15}, util.getDataTypesFromAddress("%MD4"));
    assertArrayEquals(new short[] {1}, util.getDataTypesFromAddress("%MW4.2"));
    try {
      // Data type 4 is the one the %MW reads below use; on the float object %MF4 the parser must
      // refuse it.
      AddressUMAS.parse(new GetRefRequest("", "%MF4", (short) 1, (short) 4, false), null, null);
      fail("INT on a float");
    } catch (FCIOException e) {
      assertEquals("Illegal object type: Incompatible with data type", e.getMessage());
    }
  }

  @Test
  public void addressesAreNormalizedAndSeriesFollowTheObjectSize() {
    assertEquals("%MW10", util.normalizeAddress("%mw010"));
    // An index adds to the word number, so %MW10[3] gives 10 + 3 = %MW13; leading zeros and
    // lowercase are dropped, and %MX turns into %M.
    assertEquals("%MW13", util.normalizeAddress("%MW10[3]"));
    assertEquals("%M5", util.normalizeAddress("%MX5"));
    assertArrayEquals(new String[] {"%MD10", "%MD12", "%MD14"}, util.getAddressSeries("%MD10", (short) 6, 3));
    assertArrayEquals(new String[] {"%MW1.15", "%MW1.16"}, util.getAddressSeries("%MW1.15", (short) 1, 2));
    assertArrayEquals(new String[] {"%I0.1.2", "%I0.1.3"}, util.getAddressSeries("%I0.1.2", (short) 1, 2));
  }

  /**
   * Addresses are ten apart (prefix0, prefix10, ...), so each request is distinct, and all share
   * one quantity and data type.
   */
  static int[] batchSizes(UpdateOptimizer optimizer, String prefix, int count, int qty, int datatype) throws Exception {
    for (int i = 0; i < count; i++) {
      GetRefRequest request = new GetRefRequest("", prefix + (i * 10), (short) qty, (short) datatype, false);
      optimizer.addElement(new UpdateRequestUMAS(request, AddressUMAS.parse(request, null, null)));
    }
    Vector batches = optimizer.optimize();
    int[] sizes = new int[batches.size()];
    for (int i = 0; i < sizes.length; i++)
      sizes[i] = ((UpdateRequestUMAS) batches.elementAt(i)).getRequests().length;
    return sizes;
  }

  @Test
  public void standardReadsAreBatchedWithinTheVariableAndResponseLimits() throws Exception {
    // 40 single-word reads come back as 31 + 9, so the standard optimizer takes at most 31
    // variables in a batch.
    assertArrayEquals(new int[] {31, 9}, batchSizes(new UpdateOptimizerSTD(), "%MW", 40, 1, 4));
    // 2 + 4 * 15 bytes a %MD read of 15: 4 fit in 250 bytes
    assertArrayEquals(new int[] {4, 3}, batchSizes(new UpdateOptimizerSTD(), "%MD", 7, 15, 6));
  }

  @Test
  public void unlocatedReadsAreBatchedWithinTheVariableLimit() throws Exception {
    DynamicNameSpace symbols = new DynamicNameSpace();
    UpdateOptimizer optimizer = new UpdateOptimizerBOL();
    for (int i = 0; i < 40; i++) {
      // The high 32 bits are fixed at 46 and the low bits step by 4, so V0 to V39 are forty
      // separate symbols, each of which the parser resolves through the namespace.
      symbols.addVar("V" + i, "0", (46L << 32) + 4 * i, 0, 8, (short) 0, (short) 2, false);
      GetRefRequest request = new GetRefRequest("", "V" + i, (short) 1, (short) 0, false);
      optimizer.addElement(new UpdateRequestUMAS(request, AddressUMAS.parse(request, symbols, null)));
    }
    Vector batches = optimizer.optimize();
    // 40 unlocated variables split as 35 + 5, so a batch here holds at most 35.
    assertEquals(2, batches.size());
    assertEquals(35, ((UpdateRequestUMAS) batches.elementAt(0)).getRequests().length);
  }

  @Test(expected = InvalidAddressException.class)
  public void anEmptyAddressIsInvalid() throws Exception {
    // A blank address must fail with InvalidAddressException; only the exception type is checked
    // here, not its message.
    AddressUMAS.parse(new GetRefRequest("", " ", (short) 1, (short) 0, false), null, null);
  }
}
