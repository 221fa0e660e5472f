/*
 * Stores reply bytes as unsigned ints and decodes a network diagnostic record from fixed offsets.
 * Callers fill it in order with add, then read fields through getters that all go through
 * extractIntValue, which joins 1, 2 or 4 values big-endian. The offsets chain from STATUS_INDEX:
 * status at 8-9, rack at 10, module at 11, then sixteen 4-byte counters from 12 to 75. A full
 * record therefore needs 76 values, and no getter reads bytes 6 and 7.
 */
package com.prinofen.factorycast.comm.xbf;


public class ObjectValues {
  /**
   * values has the capacity fixed at construction. index counts how many values have been added,
   * and toString prints only that prefix.
   */
  protected int []values;
  protected int index;


  protected static final int MAC_INDEX = 0;
  protected static final int MAC_SIZE = 6;

  protected static final int STATUS_INDEX = 8;
  protected static final int STATUS_SIZE = 2;

  protected static final int RACK_INDEX = STATUS_INDEX + STATUS_SIZE;
  protected static final int RACK_SIZE = 1;

  protected static final int MODULE_INDEX = RACK_INDEX + RACK_SIZE;
  protected static final int MODULE_SIZE = 1;

  protected static final int RCV_IT_INDEX = MODULE_INDEX + MODULE_SIZE;
  protected static final int RCV_IT_SIZE = 4;

  protected static final int XMT_IT_INDEX = RCV_IT_INDEX + RCV_IT_SIZE;
  protected static final int XMT_IT_SIZE = 4;

  protected static final int XMT_TO_ERR_INDEX = XMT_IT_INDEX + XMT_IT_SIZE;
  protected static final int XMT_TO_ERR_SIZE = 4;

  protected static final int COL_ERR_INDEX = XMT_TO_ERR_INDEX + XMT_TO_ERR_SIZE;
  protected static final int COL_ERR_SIZE = 4;

  protected static final int MISS_PKT_ERR_INDEX = COL_ERR_INDEX + COL_ERR_SIZE;
  protected static final int MISS_PKT_SIZE = 4;

  protected static final int MEM_ERR_INDEX = MISS_PKT_ERR_INDEX + MISS_PKT_SIZE;
  protected static final int MEM_ERR_SIZE = 4;

  protected static final int NB_DRV_RST_INDEX = MEM_ERR_INDEX + MEM_ERR_SIZE;
  protected static final int NB_DRV_RST_SIZE = 4;

  protected static final int FRM_ERR_INDEX = NB_DRV_RST_INDEX + NB_DRV_RST_SIZE;
    protected static final int FRM_ERR_SIZE = 4;

  protected static final int OVF_ERR_INDEX = FRM_ERR_INDEX + FRM_ERR_SIZE;
  protected static final int OVF_ERR_SIZE = 4;

  protected static final int CRC_ERR_INDEX = OVF_ERR_INDEX + OVF_ERR_SIZE;
  protected static final int CRC_ERR_SIZE = 4;

  protected static final int RCV_BUF_ERR_INDEX = CRC_ERR_INDEX + CRC_ERR_SIZE;
  protected static final int RCV_BUF_ERR_SIZE = 4;

  protected static final int SND_BUF_ERR_INDEX = RCV_BUF_ERR_INDEX + RCV_BUF_ERR_SIZE;
  protected static final int SND_BUF_ERR_SIZE = 4;

  protected static final int SILO_UDF_INDEX = SND_BUF_ERR_INDEX + SND_BUF_ERR_SIZE;
  protected static final int SILO_UDF_SIZE = 4;

  protected static final int LATE_COL_INDEX = SILO_UDF_INDEX + SILO_UDF_SIZE;
  protected static final int LATE_COL_SIZE = 4;

  protected static final int LOST_CARR_INDEX = LATE_COL_INDEX + LATE_COL_SIZE;
  protected static final int LOST_CARR_SIZE = 4;

  protected static final int RETRY_INDEX = LOST_CARR_INDEX + LOST_CARR_SIZE;
  protected static final int RETRY_SIZE = 4;

  ObjectValues(int size)
  {
    this.values = new int[size];
    this.index = 0;
  }

    int add(int value)
    {
        // Adding 256 maps a signed byte in -128..-1 to 128..255, for example -16 becomes 240.
        // Non-negative values are kept as they are. The method returns the slot it wrote, then
        // advances. Once the capacity is full, a further add throws
        // ArrayIndexOutOfBoundsException.
        this.values[index] =  value<0?256+value:value;
    	return index++;
    }

    /**
     * The parameter hides the field, so this reads any slot up to the capacity, filled or not.
     * Slots that were never added read as 0.
     */
    int get(int index)
    {
    	return this.values[index];
    }

    /**
     * Returns the capacity, not the number of values added so far.
     */
    public int getSize()
    {
    	return this.values.length;
    }

    public String toString()
    {
      String result = "ObjectValues: (lg=" + this.index + ")";
      for(int i = 0; i < this.index;i++)
        result += " [" + i + "," + values[i] + "]";

      return result;
    }

    public String getMacAddress()
    {
      String mac = "";

      // Pads values below 16 with a leading zero, so 10 prints as 0a. Each byte is followed by a
      // space, including the last, which leaves a trailing space.
      for(int i = 0; i < MAC_SIZE; i++)
        mac += ((this.values[i] < 16) ? "0" : "") + Integer.toHexString(this.values[i]) + " ";

      return mac;
    }

    public String getStatus()
    {
        String result;
        // Status is a two-byte big-endian value. For example, bytes 0 and 2 give 2, which maps to
        // ETH_STATUS_100MB. Any value outside 0-2 falls to the default string.
        switch(extractIntValue(STATUS_INDEX,STATUS_SIZE))
        {
            case 0:
                result = "ETH_STATUS_DOWN";
                break;
            case 1:
                result = "ETH_STATUS_10MB";
                break;
            case 2:
                result = "ETH_STATUS_100MB";
                break;
            default:
                result = "ETH_DEFAULT_STR";
                break;
        }

        return result;
    }

    public int getRack()
    {
        return extractIntValue(RACK_INDEX,RACK_SIZE);
    }

    public int getModule()
    {
        return extractIntValue(MODULE_INDEX,MODULE_SIZE);
    }

    public int getRCVInterrupts()
    {
        return extractIntValue(RCV_IT_INDEX,RCV_IT_SIZE);
    }

    public int getXMTInterrupts()
    {
        return extractIntValue(XMT_IT_INDEX,XMT_IT_SIZE);
    }

    public int getXMTTimeoutErrors()
    {
        return extractIntValue(XMT_TO_ERR_INDEX,XMT_TO_ERR_SIZE);
    }

    public int getCollisionErrors()
    {
        return extractIntValue(COL_ERR_INDEX,COL_ERR_SIZE);
    }

    public int getMissingPacketErrors()
    {
        return extractIntValue(MISS_PKT_ERR_INDEX,MISS_PKT_SIZE);
    }

    public int getMemoryErrors()
    {
        return extractIntValue(MEM_ERR_INDEX,MEM_ERR_SIZE);
    }

    public int getDriverRestartedNumber()
    {
        return extractIntValue(NB_DRV_RST_INDEX,NB_DRV_RST_SIZE);
    }

    public int getFrameErrors()
    {
        return extractIntValue(FRM_ERR_INDEX,FRM_ERR_SIZE);
    }

    public int getOverflowErrors()
    {
        return extractIntValue(OVF_ERR_INDEX,OVF_ERR_SIZE);
    }

    public int getCRCErrors()
    {
        return extractIntValue(CRC_ERR_INDEX,CRC_ERR_SIZE);
    }

    public int getRCVBufferErrors()
    {
        return extractIntValue(RCV_BUF_ERR_INDEX,RCV_BUF_ERR_SIZE);
    }

    public int getSNDBufferErrors()
    {
        return extractIntValue(SND_BUF_ERR_INDEX,SND_BUF_ERR_SIZE);
    }

    public int getSiloUnderflow()
    {
        return extractIntValue(SILO_UDF_INDEX,SILO_UDF_SIZE);
    }

    public int getLateCollision()
    {
        return extractIntValue(LATE_COL_INDEX,LATE_COL_SIZE);
    }

    public int getLostCarrier()
    {
        return extractIntValue(LOST_CARR_INDEX,LOST_CARR_SIZE);
    }

    public int getRetry()
    {
        return extractIntValue(RETRY_INDEX,RETRY_SIZE);
    }

    protected int extractIntValue(int index,int size)
    {
        // A size other than 1, 2 or 4 matches no case and returns 0.
        int result = 0;

        try
        {
        switch(size)
        {
            case 1:
                result = values[index];
                break;
            case 2:
                result = values[index]*256 + values[index+1];
                break;
            case 4:
                // Big-endian: bytes 0x00, 0x01, 0x02, 0x03 give 3 + 256*(2 + 256*(1 + 256*0)) =
                // 66051. A first byte of 128 or more overflows int and yields a negative result.
                result = values[index+3] + 256*(values[index+2] + 256*(values[index+1] + 256*values[index+0]));
                break;
        }
        }
        catch(Exception e)
        {
            // An index past the array's end is caught here, printed to standard output and
            // returned as 0. A record shorter than 76 values therefore reads its missing counters
            // as zero.
            System.out.println("Exception! pb in extract int value.");
            result = 0;
        }
            return result;
    }
}
