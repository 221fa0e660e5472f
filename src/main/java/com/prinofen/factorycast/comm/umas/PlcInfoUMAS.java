package com.prinofen.factorycast.comm.umas;

/**
 * UMAS PLC information
 */
public class PlcInfoUMAS
{
	/** RAM memory */
	public static final int MEMORY_TYPE_RAM = 0x01;
	/** SDCard memory */
	public static final int MEMORY_TYPE_SDCARD = 0x04;
	
	/** PLC family */
	private short family;
	/** Type of PLC */
	private short type;
	/** PLC identification */
	private int plcID;
	/** PLC model */
	private int plcModel;
	/** Software version */
	private int prodVer;
	/** Patch version */
	private int patchVer;
	/** Firmware version */
	private int fwVer;
	/** Hardware ID */
	private byte [] hwID;
	/** Crashcode */
	private long crashcode;
	/** PLC reference name */
	private String reference;
	
	/**
	 * Memory bank data
	 */
	public static class MemoryBank
	{
		/** Type of memory bank : RAM, SDCARD, etc */
		public short type;
		/** Number of the folio (depends on the type of PLC) */
		public short folio;
		/** Status of the memory bank (application exists or not) */
		public int status;
		/** Size of memory bank */
		public long size;
		
		public MemoryBank(short type, short folio, int status, long size)
		{
			this.type = type;
			this.folio = folio;
			this.status = status;
			this.size = size;
		}
		
		/**
		 * Does this memory bank is the same as memBank ?
		 * @param memBank
		 * @return true if equals, otherwise false.
		 */
		public boolean equals(MemoryBank memBank)
		{
			if( this.type == memBank.type &&
				this.folio == memBank.folio &&
				this.status == memBank.status &&
				this.size == memBank.size )
				return true;
			else
				return false;
		}
	}
	private MemoryBank[] memoryBanks = null;

	/**
	 * Create an instance with specified properties.
	 * @param product - product code (low byte is the family, high byte the type)
	 * @param plcID - identity 
	 * @param plcModel - model
	 * @param productVersion - product version
	 * @param patchVersion - patch version
	 * @param firmwareVersion - firmware version
	 * @param hardwareID - hardware identity
	 * @param crashcode - crash code
	 * @param reference - reference name
	 * @param memoryBanks - memory banks information
	 */
	PlcInfoUMAS(int product, int plcID, int plcModel, int productVersion, 
			int patchVersion, int firmwareVersion, byte [] hardwareID, 
			long crashcode, byte [] reference, MemoryBank[] memoryBanks)
	{
		this.family = (short)(product & 0xFF);
		this.type = (short)((product >> 8) & 0xFF);
		this.plcID = plcID;
		this.plcModel = plcModel;
		this.prodVer = productVersion;
		this.patchVer = patchVersion;
		this.fwVer = firmwareVersion;
		this.hwID = hardwareID;
		this.crashcode = crashcode;
		this.reference = new String(reference);
		this.memoryBanks = memoryBanks;
	}
	
	/**
	 * Create an empty instance
	 */
	public PlcInfoUMAS()
	{}
	
	public final short getFamily() { return family; }
	public final short getType() { return type; }
	public final int getPlcID() { return plcID; }
	public final int getPlcModel() { return plcModel; }
	public final int getProdVer() { return prodVer; }
	public final int getPatchVer() { return patchVer; }
	public final int getFwVer() { return fwVer; }
	public final byte[] getHwID() { return hwID; }
	public final long getCrashCode() { return crashcode; }
	public final String getReference() { return reference; }
	
	/**
	 * Set memory banks list
	 * @param memoryBanks
	 */
	public void setMemoryBanks(MemoryBank[] memoryBanks)
	{
		this.memoryBanks = memoryBanks;
	}

  /**
   * Get information about the RAM : size and status (application exists or not).<br>
   * Only the first memory bank of type RAM is used.
   * @param size - size (only first element is set) in kilobytes
   * @param status - status (only first element is set) Application exists or not (memory bank status, see UMAS protocol specification for more details about value)
   * @return true if RAM information found, otherwise false
   */
	public boolean getRAMMemoryInfo(long[] size, int[] status)
	{
      if (memoryBanks == null || size == null || status == null)
        return false;

      for (int i = 0; i < memoryBanks.length; i++)
      {
        if (memoryBanks[i].type == MEMORY_TYPE_RAM)
        {
          size[0] = memoryBanks[i].size >> 10;
          status[0] = memoryBanks[i].status;
          return true;
        }
      }
      return false;
	}

  /**
   * Get information about the SDCard : size and status (application exists or not).<br>
   * @param size - size (only first element is set) in kilobytes
   * @param status - status (only first element is set) Application exists or not (memory bank status, see UMAS protocol specification for more details about value)
   * @return true if SDCard information found, otherwise false
   */
  public boolean getSDCardMemoryInfo(long[] size, int[] status)
  {
    if (memoryBanks == null || size == null || status == null)
      return false;
    
    for (int i = 0; i < memoryBanks.length; i++)
    {
      if (memoryBanks[i].type == MEMORY_TYPE_SDCARD)
      {
        size[0] = memoryBanks[i].size >> 10;
        status[0] = memoryBanks[i].status;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Does this PLC information is the same as plcInfoUmas ?
   * @param plcInfoUmas
   * @return true if equals, otherwise false
   */
  public boolean equals(PlcInfoUMAS plcInfoUmas)
  {
    if (plcInfoUmas == null)
      return false;
    if (family != plcInfoUmas.family)
      return false;
    if (type != plcInfoUmas.type)
      return false;
    if (plcID != plcInfoUmas.plcID)
      return false;
    if (plcModel != plcInfoUmas.plcModel)
      return false;
    if (prodVer != plcInfoUmas.prodVer)
      return false;
    if (patchVer != plcInfoUmas.patchVer)
      return false;
    if (fwVer != plcInfoUmas.fwVer)
      return false;
    if (!java.util.Arrays.equals(hwID, plcInfoUmas.hwID))
      return false;
    if (crashcode != plcInfoUmas.crashcode)
      return false;
    if (!java.util.Objects.equals(reference, plcInfoUmas.reference))
      return false;
    if (memoryBanks == null ^ plcInfoUmas.memoryBanks == null)
      return false;
    if (memoryBanks != null)
    {
      if (memoryBanks.length != plcInfoUmas.memoryBanks.length)
        return false;
      for (int i = 0; i < memoryBanks.length; i++)
      {
        if (!memoryBanks[i].equals(plcInfoUmas.memoryBanks[i]))
          return false;
      }
    }
    return true;
  }
}
