package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.UtilInterface;

public class Util implements UtilInterface
{
    // --------------------------- INTERFACE -------------------------------

    /**
     * @return true if this address is a direct address
     */
    public boolean isDirectAddress(String address)
    {
        if (address == null || address.length() <= 0)
            return false;
        if (address.charAt(0) == '%')
            return true;
        return false;
    }

    /**
     * Get supported DT (UMAS local addresses only)
     * @param address
     * @return array of one element (0) if address is not supported.
     */
    public short[] getDataTypesFromAddress(String address)
    {
        try
        {
            AddressUMAS addr = AddressUMAS.parse(address);
            return addr.getCompatibleDataTypes(false);
        }
        catch (Exception e)
        {
            return new short[1];
        }
    }

    /**
     * Get series of consecutive addresses.<br>
     * <i>e.g.
     * 
     * <pre>
     * &quot;%MW100&quot; would return { &quot;%MW100&quot;, &quot;%MW101&quot;, ... &quot;%MW199&quot; }</i>
     * 
     * @param startAddress
     * @param idDataType
     *            (ignored with UMAS requests, may be any value)
     * @param quantity
     * @return If anything goes wrong, simply put startAddress in the series and
     *         return.
     */
    public String[] getAddressSeries(String startAddress, short idDataType,
            int quantity)
    {
        try
        {
            AddressUMAS addr;

            addr = AddressUMAS.parse(startAddress);
            String[] series = new String[quantity];

            for (int i = 0; i < quantity; i++)
            {
                series[i] = addr.toString();
                addr.increment();
            }

            return series;
        }
        catch (Exception e)
        {
            return new String[] { startAddress };
        }
    }

    /**
     * Make address string normalized.
     * <p> The effect of this method is to get the same representation for addresses such as:
     * <ul>
     * <li>%m0001
     * <li>%M1
     * <li>%M001
     * <li>etc...
     * </ul>
     * @param address the address to normalize.
     * @return the address normalized to this form: %M1
     */
    public String normalizeAddress(String address)
    {
        try
        {
            return AddressUMAS.parse(address).toString(true);
        }
        catch (Exception e)
        {
            return address;
        }
    }

    // ---------------------------- UTILITIES -------------------------------

    public static String umasAppName(byte[] name) throws Exception
    {
      String charset;
      int end = 0;
      if (name[0] == (byte)0xFF && name[1] == (byte)0xFE)
      {
        charset = "UTF-16";
        while (name[end] != 0 || name[end + 1] != 0)
        {
          end+=2;
        }
      }
      else
      {
        charset = "ISO-8859-1";
        while (name[end] != 0)
        {
          end++;
        }
      }
      return (new String(name, 0, end, charset));
    }
}
