/*
 * Holds the values read for one reference request as a single primitive array whose element type
 * is picked from the data-type code given at construction, so callers must check getDatatype
 * before casting getValues. One constructor allocates an empty array of the requested length for
 * later filling. Another builds an error reply whose values are the message's characters. The copy
 * constructor reuses the allocating one and then copies elements. equals checks the header fields
 * first and then compares the first cQty elements, using the same code-to-array mapping as the
 * constructor.
 */
package com.prinofen.factorycast.comm;

import com.prinofen.dt.DT;

import java.io.Serializable;

/**
 * The GetRefResponse carries the data values read for a GetRefRequest.
 * The data type is casted based on the idDataType of the response.
 */
public class GetRefResponse extends Response implements Serializable {

  private short idDataType;
  private short cQty;
  private Object values;

  /**
   * GetRefResponse
   * @constructor
   */
  public GetRefResponse(int idXact, short quantity, short datatype) {
    super(idXact);
    this.idDataType = datatype;
    cQty = quantity ;
    // Each code maps to one array type, for example DT.REAL with quantity 3 gives float[3]; a code
    // with no case leaves values null.
    switch (datatype) {
      // No BSTR in Java, substitute normal array of characters
      case DT.UNDEFINED :
          values = new char[quantity];
          break;
      case DT.USHORT :
      case DT.INT :
      case DT.WORD:
          values = new short[quantity];
          break;
      case DT.BOOL :
      case DT.COIL :
      case DT.DISCRETEINPUT :
          values = new boolean[quantity];
          break;
      case DT.SHORT:
      case DT.STR:
          values = new byte[quantity];
          break;
      case DT.UINT:
      case DT.DINT :
      case DT.DATE :
      case DT.TOD :
      case DT.REGISTER :
      case DT.INPUTREGISTER :
          values = new int[quantity] ;
          break;
      case DT.UDINT :
      case DT.TIME:
      case DT.DT:
      case DT.INT32:
      case DT.INT32SWAP:
          values = new long[quantity] ;
          break;
      case DT.REAL :
          values = new float[quantity] ;
          break;
    }

  }

  /**
   * GetRefResponse
   * @constructor
   * Creates an error response carrying a message as character data.
   */
  public GetRefResponse(int idXact, String msg, int error) {
    super(idXact);
    // A null or empty message becomes "?", so the quantity is at least 1 and values is never an
    // empty array.
    if (msg == null || msg.length() == 0)
      msg = "?";
    this.idDataType = 0;                // BSTR data type = 0;
    // The length is cast to short, so a message longer than 32767 characters yields a negative
    // quantity.
    cQty = (short) msg.length();
    values = msg.toCharArray();
    this.idError = error;
  }

  /**
   * Copy constructor
   * @constructor
   */
  public GetRefResponse(GetRefResponse grf)
  {
      // Delegating allocates a new array of the same type and length, so the copy shares no
      // elements with grf; arraycopy then fills the first cQty of them.
      this(grf.idXact, grf.cQty, grf.idDataType);
      System.arraycopy(grf.values, 0, this.values, 0, cQty);
      // The allocating constructor takes no error code, so it is copied separately afterwards.
      this.idError = grf.idError;
  }


  public GetRefResponse copy()
  {
    // Returns an independent copy, since the copy constructor copies the array's elements rather
    // than sharing the array.
    return new GetRefResponse(this);
  }

  public short getQuantity() {
    return cQty;
  }

  public short getDatatype() {
    return  idDataType;
  }

  /**
   * Returns the internal array itself, so changes a caller makes through it are seen by this
   * response.
   */
  public Object getValues() {
    return values;
  }

  /**
   * Checks the values of two GetRefResponses for equality
   */
  public boolean equals(GetRefResponse other)
  {
    // A null argument gives false without touching any other fields.
    boolean fEq = other != null;
    if (fEq)
    {
      // Matching idDataType means both arrays came from the same constructor case, so the casts
      // below agree; only the first cQty elements are compared.
      fEq = other.idError == idError && other.idXact == idXact && other.cQty == cQty &&
        other.idDataType == idDataType;

      if (fEq)
      {
        switch(idDataType)
        {
          case DT.UNDEFINED:
          {
            char[] c1 = (char[])values;
            char[] c2 = (char[])other.values;
            for (int i=0; i<cQty; i++)
            {
              if (c1[i] != c2[i])
              {
                fEq = false;
                break;
              }
            }
            break;
          }
          case DT.BOOL:
          case DT.COIL:
          case DT.DISCRETEINPUT:
          {
            boolean[] b1 = (boolean[])values;
            boolean[] b2 = (boolean[])other.values;
            for (int i=0; i<cQty; i++)
            {
              if (b1[i] != b2[i])
              {
                fEq = false;
                break;
              }
            }
            break;
          }
          case DT.SHORT:
          case DT.STR:
          {
            byte[] bs1 = (byte[])values;
            byte[] bs2 = (byte[])other.values;
            for (int i=0; i<cQty; i++)
            {
              if (bs1[i] != bs2[i])
              {
                fEq = false;
                break;
              }
            }
            break;
          }
          case DT.USHORT:
          case DT.INT:
          case DT.WORD:
          {
            short[] ss1 = (short[])values;
            short[] ss2 = (short[])other.values;
            for (int i=0; i<cQty; i++)
            {
              if (ss1[i] != ss2[i])
              {
                fEq = false;
                break;
              }
            }
            break;
          }
          case DT.UINT:
          case DT.DINT:
          case DT.DATE:
          case DT.TOD:
          case DT.REGISTER:
          case DT.INPUTREGISTER:
          {
            int[] is1 = (int[])values;
            int[] is2 = (int[])other.values;
            for (int i=0; i<cQty; i++)
            {
              if (is1[i] != is2[i])
              {
                fEq = false;
                break;
              }
            }
            break;
          }
          case DT.UDINT:
          case DT.TIME:
          case DT.DT:
          case DT.INT32:
          case DT.INT32SWAP:
          {
            long[] ls1 = (long[])values;
            long[] ls2 = (long[])other.values;
            for (int i=0; i<cQty; i++)
            {
              if (ls1[i] != ls2[i])
              {
                fEq = false;
                break;
              }
            }
            break;
          }
          case DT.REAL:
          {
            float[] fs1 = (float[])values;
            float[] fs2 = (float[])other.values;
            for (int i=0; i<cQty; i++)
            {
              // Float != treats NaN as unequal to itself and 0.0 as equal to -0.0, so two NaN
              // readings compare unequal.
              if (fs1[i] != fs2[i])
              {
                fEq = false;
                break;
              }
            }
            break;
          }
        }
      }
    }

    return fEq;
  }
}
