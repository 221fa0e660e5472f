/*
 * Declares per-module I/O reads and one write, addressed by rack and module and, in the longer
 * overloads, by channel, type and a data selector.
 */
package com.prinofen.factorycast.comm.xbf;


public interface PremiumIOInterface
{
    /**
     * The other CHANNEL_DATA constants are distinct single bits from 0x01 to 0x40, so they combine
     * by OR without overlap. CHANNEL_DATA_ALL is 0xFF, which covers all seven bits plus 0x80.
     */
    public static final short CHANNEL_DATA_ALL = 0xFF;
    public static final short CHANNEL_DATA_I_ERR = 0x01;
    public static final short CHANNEL_DATA_I = 0x02;
    public static final short CHANNEL_DATA_Q = 0x04;
    public static final short CHANNEL_DATA_IW = 0x08;
    public static final short CHANNEL_DATA_QW = 0x10;
    public static final short CHANNEL_DATA_MW_PRM = 0x20;
    public static final short CHANNEL_DATA_MW_STS = 0x40;


   /**
    * The status and digital-image reads each have a short overload that takes only rack and
    * module.
    */
   public StatusModule getStatusModule(short rack,short module)
    throws Exception;


  public StatusModule getStatusModule(short rack,short module, short channel, short type, short data)
    throws Exception;


  public DigitalModuleImage getDigitalModuleImage(short rack, short module)
    throws Exception;

  public DigitalModuleImage getDigitalModuleImage(short rack, short module, short channel, short type, short data)
    throws Exception;

  /**
   * Fault information is requested with a boolean here, not with the CHANNEL_DATA_I_ERR bit.
   */
  public DataChannelImage getChannelDataImage(short rack, short module, short channel, short type, boolean getFaultInfo)
    throws Exception;

  public DataEthMasterImage getEthernetMasterDataImage(short rack, short module, short channel)
    throws Exception;

  public void setChannelDataImage(short rack, short module, short channel, DataChannelImage data_img)
    throws Exception;

}
