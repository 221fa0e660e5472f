package com.prinofen.factorycast.comm;

import com.prinofen.dt.DT;

import java.io.Serializable;

/**
 * The SetRefRequest is used by the ClientManager to
 * write data value(s) to the server PLC at a data address.
 *
 * The values are held in an array of the primitive type
 * of the data type, as in a GetRefResponse.
 */
public class SetRefRequest extends Request implements Serializable {

  private Object values;

  /**
   * SetRefRequest constructor:
   * @param String netAddr, PortScan and PortXNX networkAddress.
   *               Also the sub_slot for MBAP protocol message.
   * @param String address is the alpha-numeric variable address.
   * @param short Datatype of the values.
   * @param short quantity # of consecutive elements to write.
   * @param Object values array made by createValueObject().
   */
  public SetRefRequest(String netAddr, String address, short datatype, short quantity, Object values) {
    super(netAddr, address, quantity, datatype);
    this.values = values;
  }

  public Object getValues() {
    return values;
  }

  /**
   * Converts numbers to the array type used for a data type.
   * @param numbers the values to write.
   * @param datatype the data type of the values.
   * @return the primitive array, or null for a data type without one.
   */
  public static Object createValueObject(Number[] numbers, short datatype) {
    int n = numbers.length;
    switch (datatype) {
      // No BSTR in Java, substitute normal array of characters
      case DT.UNDEFINED :
        char[] c = new char[n];
        for (int i = 0; i < n; i++)
          c[i] = (char) numbers[i].intValue();
        return c;
      case DT.USHORT :
      case DT.INT :
      case DT.WORD:
        short[] s = new short[n];
        for (int i = 0; i < n; i++)
          s[i] = numbers[i].shortValue();
        return s;
      case DT.BOOL :
      case DT.COIL :
      case DT.DISCRETEINPUT :
        boolean[] b = new boolean[n];
        for (int i = 0; i < n; i++)
          b[i] = numbers[i].longValue() != 0;
        return b;
      case DT.SHORT:
      case DT.STR:
        byte[] bs = new byte[n];
        for (int i = 0; i < n; i++)
          bs[i] = numbers[i].byteValue();
        return bs;
      case DT.UINT:
      case DT.DINT :
      case DT.DATE :
      case DT.TOD :
      case DT.REGISTER :
      case DT.INPUTREGISTER :
        int[] is = new int[n];
        for (int i = 0; i < n; i++)
          is[i] = numbers[i].intValue();
        return is;
      case DT.UDINT :
      case DT.TIME:
      case DT.DT:
      case DT.INT32:
      case DT.INT32SWAP:
        long[] ls = new long[n];
        for (int i = 0; i < n; i++)
          ls[i] = numbers[i].longValue();
        return ls;
      case DT.REAL :
        float[] fs = new float[n];
        for (int i = 0; i < n; i++)
          fs[i] = numbers[i].floatValue();
        return fs;
    }
    return null;
  }
}
