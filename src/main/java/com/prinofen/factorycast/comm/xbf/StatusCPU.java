/*
 * Holds one snapshot of a PLC processor's status: front-panel LED states, memory and network
 * identity, memory cartridge state, application state and eight application signatures. Apart from
 * the validity flag, every field has package access and no setter, so only code in this package
 * can fill the fields, and outside callers read them through the getters. The containsValidData
 * flag gates the rest: equals treats two invalid snapshots as equal whatever their other fields
 * hold, so callers should check containsValidData before trusting any getter.
 */
package com.prinofen.factorycast.comm.xbf;

public class StatusCPU
	{
	// Leds states
	static public final byte LED_OFF         = 0x00;
	static public final byte LED_BLINKING    = 0x01;
	static public final byte LED_ON          = 0x02;
	static public final byte LED_UNSIGNIFIANT= 0x03;

	// Leds indices
	static public final int LED_RUN   = 0;
	static public final int LED_ERR   = 1;
	static public final int LED_IO    = 2;
	static public final int LED_OTHER = 3;

	// PLC cartridge status
	static public final byte CARTRIDGE_OK         = 0x00;
	static public final byte CARTRIDGE_MISSING    = 0x01;
	static public final byte CARTRIDGE_INCOMP     = 0x02;

	/**
	 * One entry per LED, indexed by LED_RUN to LED_OTHER, each holding one of the LED_ state
	 * bytes; a new object starts with all four at 0, the LED_OFF value.
	 */
	byte[] ledsState = new byte[4];

	// If this boolean is true, the object contains valid data
	// Else it does not contain any information and cannot be used
	boolean containsValidData = false;
   
	// PLC Memory status
	short procRAMSize;
	short procFlashSize;
	byte  procInternalVersion;
	byte  procNetworkMainAddress;
	byte  procStationMainAddress;
	byte  procNetworkNumber;
	boolean procRunStopConnected;
	boolean procSafetyOutput;
	boolean procClockCalendar;
	
	// PCMCIA cartridge status
	short cartridgeSize;
	boolean cartridgeTypeRAM;
	byte cartridgeStatus;
	boolean cartridgeBatteryOK;
	boolean cartridgeWriteProtected;

	// Application status
	String appName;
	short appVersion;
	boolean appProtected;
	byte appStatus;
	boolean appModifying;
	boolean appChecksumOK;
	short appForcedBitMeter;
	
	// Internal stuff : Maximum number of racks & Unit Controller's slot
	short nbRackMax;
	short rackUC;
	short slotUC;

	// Application signatures
	static public final int SIGNATURE_APPLICATION = 0;
	static public final int SIGNATURE_LOCAL_IO    = 1;
	static public final int SIGNATURE_REMOTE_IO   = 2;
	static public final int SIGNATURE_BINARY_CODE = 3;
	static public final int SIGNATURE_GRAPHICS    = 4;
	static public final int SIGNATURE_CONSTANT    = 5;
	static public final int SIGNATURE_SYMBOL      = 6;
	static public final int SIGNATURE_RESERVED    = 7;
	/**
	 * Indexed by the SIGNATURE_ constants, 0 to 7, so the array length matches the eight constants
	 * declared above.
	 */
	short[] appSignatures = new short[8];

	public boolean containsValidData()
		{
		return containsValidData;
		}
	
	public void setDataValidity(boolean state)
		{
		containsValidData = state;
		}

	/**
	 * Compares the validity flags first, and when both are false returns true without looking
	 * further. Otherwise it compares each processor, cartridge and application field, then all
	 * eight signatures and the four LED states. nbRackMax, rackUC and slotUC take no part in the
	 * result.
	 */
	public boolean equals(Object obj)
		{
		if(obj==null)
			return false;
		if(!(obj.getClass().equals(getClass())))
			return false;
		
		StatusCPU other = (StatusCPU)obj;
		
		if(other.containsValidData != containsValidData)
			return false;
		if(!containsValidData)
			return true;
		
		if(	(procRAMSize!=other.procRAMSize)||
			(procFlashSize!=other.procFlashSize)||
			(procInternalVersion!=other.procInternalVersion)||
			(procNetworkMainAddress!=other.procNetworkMainAddress)||
			(procStationMainAddress!=other.procStationMainAddress)||
			(procNetworkNumber!=other.procNetworkNumber)||
			(procRunStopConnected!=other.procRunStopConnected)||
			(procSafetyOutput!=other.procSafetyOutput)||
			(procClockCalendar!=other.procClockCalendar)||
			(cartridgeSize!=other.cartridgeSize)||
			(cartridgeTypeRAM!=other.cartridgeTypeRAM)||
			(cartridgeStatus!=other.cartridgeStatus)||
			(cartridgeBatteryOK!=other.cartridgeBatteryOK)||
			(cartridgeWriteProtected!=other.cartridgeWriteProtected)||
			(!appName.equals(other.appName))||
			(appVersion!=other.appVersion)||
			(appProtected!=other.appProtected)||
			(appStatus!=other.appStatus)||
			(appModifying!=other.appModifying)||
			(appChecksumOK!=other.appChecksumOK)||
			(appForcedBitMeter!=other.appForcedBitMeter))
			return false;
		// Indexes the other array with this array's length; both are created with eight entries,
		// so they line up.
		for(int i=0; i<appSignatures.length; i++)
			{
			if(appSignatures[i]!=other.appSignatures[i])
				return false;
			}
		for(int i=0; i<4; i++)
			{
			if(ledsState[i]!=other.ledsState[i])
				return false;
			}
		return true;
		}

	/**
	 * led is expected to be one of LED_RUN to LED_OTHER; an index outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public byte getLedState(int led)
		{
		return ledsState[led];
		}

	/**
	 * The short is sign-extended to int, so a stored raw value above 32767 comes back negative;
	 * the same widening applies to the other int getters over byte and short fields, where a byte
	 * of 0xFF returns -1.
	 */
	public int getProcRAMSize()
		{
		return procRAMSize;
		}

	public int getProcFlashSize()
		{
		return procFlashSize;
		}

	public int getProcInternalVersion()
		{
		return procInternalVersion;
		}

	public int getProcNetwork()
		{
		return procNetworkMainAddress;
		}

	public int getProcStation()
		{
		return procStationMainAddress;
		}

	public int getNetworkNumber()
		{
		return procNetworkNumber;
		}

	public boolean isRunStopInputEnabled()
		{
		return procRunStopConnected;
		}

	public boolean isSafetyOutputConfigured()
		{
		return procSafetyOutput;
		}

	public boolean isClockCalendarAvailable()
		{
		return procClockCalendar;
		}

	public int getCartridgeSize()
		{
		return cartridgeSize;
		}

	public boolean isCartridgeRAM()
		{
		return cartridgeTypeRAM;
		}

	public int getCartridgeStatus()
		{
		return cartridgeStatus;
		}

	public boolean isCartridgeBatteryOK()
		{
		return cartridgeBatteryOK;
		}

	public boolean isCartridgeWriteProtected()
		{
		return cartridgeWriteProtected;
		}

	public String getApplicationName()
		{
		return appName;
		}

	public int getApplicationVersion()
		{
		return appVersion;
		}

	public boolean isApplicationProtected()
		{
		return appProtected;
		}

	public int getApplicationStatus()
		{
		return appStatus;
		}

	public boolean isApplicationModifying()
		{
		return appModifying;
		}

	public boolean isApplicationChecksumOK()
		{
		return appChecksumOK;
		}

	public int getForcedBitsCounter()
		{
		return appForcedBitMeter;
		}

	/**
	 * Returns the object's own array rather than a copy, so writes into it change this snapshot
	 * and what equals compares.
	 */
	public short[] getApplicationSignatures()
		{
		return appSignatures;
		}

	public short getNbRackMax()
		{
		return nbRackMax;
		}

	public short getRackUC()
		{
		return rackUC;
		}

	public short getSlotUC()
		{
		return slotUC;
		}
	}
