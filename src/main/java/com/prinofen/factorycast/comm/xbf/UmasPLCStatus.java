/*
 * Holds one decoded PLC status reply: a state code, a unit-controller status word, the forced-bit
 * count, five signature values and booleans unpacked from an SD-card status word and an extended
 * status word. The full constructor does all the decoding, while the no-argument constructor
 * leaves fields at zero and false for the setters to fill. equals compares every field, so two
 * objects built from the same raw values compare equal.
 */
package com.prinofen.factorycast.comm.xbf;

public class UmasPLCStatus
	{
	protected short plcState;
	protected int ucStatus;
	protected int nbForcedBits;
	protected int cid;
	protected int mid;
	protected int aid;
	protected int lid;
	protected int did;

	
	protected boolean appDiffRobSDCard;
	protected boolean sdCardDisaled;
	protected boolean sdCardWriteProtected;
	protected boolean sdCardAcceptsBackup;
	protected boolean crashInfoAvailable;
	protected boolean anaChForced;
	protected boolean eventsDisabled;

	/**
	 * signatures must hold at least five entries, read in order as cid, mid, aid, lid and did;
	 * each long is narrowed to int, keeping only its low 32 bits.
	 */
	public UmasPLCStatus(short plcState,
						int ucStatus,
						long[] signatures,
						int eventsDisabled,
						int nbForcedBits,
						short specificSDCardUcStatus,
						short extendedUcStatus)
		{
		this.plcState = plcState;
		this.ucStatus = ucStatus;
		// a zero value means the events are disabled
		this.eventsDisabled = (eventsDisabled==0);
		this.nbForcedBits = nbForcedBits;
		
		
		cid=(int)signatures[0];
		mid=(int)signatures[1];
		aid=(int)signatures[2];
		lid=(int)signatures[3];
		did=(int)signatures[4];

		// Only bits 0x01, 0x02, 0x04 and 0x80 are read and the rest are ignored. Example: 0x85
		// sets appDiffRobSDCard, sdCardWriteProtected and sdCardAcceptsBackup and leaves
		// sdCardDisaled false.
		appDiffRobSDCard = ((specificSDCardUcStatus&1)==1);
		sdCardDisaled = ((specificSDCardUcStatus&2)==2);
		sdCardWriteProtected = ((specificSDCardUcStatus&4)==4);
		sdCardAcceptsBackup = ((specificSDCardUcStatus&128)==128);
		
		// Only the two lowest bits are read: 0x03 sets both crashInfoAvailable and anaChForced,
		// 0x02 sets only anaChForced.
		crashInfoAvailable = ((extendedUcStatus&1)==1);
		anaChForced = ((extendedUcStatus&2)==2);
		}

	public UmasPLCStatus()
		{
		}

	/**
	 * Returns false on null, then on the first differing field, checking the counters and
	 * signatures before the booleans, with eventsDisabled last.
	 */
	public boolean equals(UmasPLCStatus umasPlcState)
		{
		if(umasPlcState==null)
			return false;
		if(this.plcState!=umasPlcState.plcState)
			return false;
		if(this.ucStatus!=umasPlcState.ucStatus)
			return false;
		if(this.nbForcedBits!=umasPlcState.nbForcedBits)
			return false;
		if(cid!=umasPlcState.cid)
			return false;
		if(mid!=umasPlcState.mid)
			return false;
		if(aid!=umasPlcState.aid)
			return false;
		if(lid!=umasPlcState.lid)
			return false;
		if(did!=umasPlcState.did)
			return false;
		
		if(appDiffRobSDCard!=umasPlcState.appDiffRobSDCard)
			return false;
		if(sdCardDisaled!=umasPlcState.sdCardDisaled)
			return false;
		if(sdCardWriteProtected!=umasPlcState.sdCardWriteProtected)
			return false;
		if(sdCardAcceptsBackup!=umasPlcState.sdCardAcceptsBackup)
			return false;
		
		if(crashInfoAvailable!=umasPlcState.crashInfoAvailable)
			return false;
		if(anaChForced!=umasPlcState.anaChForced)
			return false;
		if(eventsDisabled!=umasPlcState.eventsDisabled)
			return false;
		return true;
		}

	public int getAid()
		{
		return aid;
		}

	public void setAid(int aid)
		{
		this.aid = aid;
		}

	public boolean isAnaChForced()
		{
		return anaChForced;
		}

	public void setAnaChForced(boolean anaChForced)
		{
		this.anaChForced = anaChForced;
		}

	public boolean isAppDiffRobSDCard()
		{
		return appDiffRobSDCard;
		}

	public void setAppDiffRobSDCard(boolean appDiffRobSDCard)
		{
		this.appDiffRobSDCard = appDiffRobSDCard;
		}

	public int getCid()
		{
		return cid;
		}

	public void setCid(int cid)
		{
		this.cid = cid;
		}

	public boolean isCrashInfoAvailable()
		{
		return crashInfoAvailable;
		}

	public void setCrashInfoAvailable(boolean crashInfoAvailable)
		{
		this.crashInfoAvailable = crashInfoAvailable;
		}

	public int getDid()
		{
		return did;
		}

	public void setDid(int did)
		{
		this.did = did;
		}

	public boolean isEventsDisabled()
		{
		return eventsDisabled;
		}

	public void setEventsDisabled(boolean eventsDisabled)
		{
		this.eventsDisabled = eventsDisabled;
		}

	public int getLid()
		{
		return lid;
		}

	public void setLid(int lid)
		{
		this.lid = lid;
		}

	public int getMid()
		{
		return mid;
		}

	public void setMid(int mid)
		{
		this.mid = mid;
		}

	public int getNbForcedBits()
		{
		return nbForcedBits;
		}

	public void setNbForcedBits(int nbForcedBits)
		{
		this.nbForcedBits = nbForcedBits;
		}

	public short getPlcState()
		{
		return plcState;
		}

	public void setPlcState(short plcState)
		{
		this.plcState = plcState;
		}

	public boolean isSdCardAcceptsBackup()
		{
		return sdCardAcceptsBackup;
		}

	public void setSdCardAcceptsBackup(boolean sdCardAcceptsBackup)
		{
		this.sdCardAcceptsBackup = sdCardAcceptsBackup;
		}

	public boolean isSdCardDisaled()
		{
		return sdCardDisaled;
		}

	public void setSdCardDisaled(boolean sdCardDisaled)
		{
		this.sdCardDisaled = sdCardDisaled;
		}

	public boolean isSdCardWriteProtected()
		{
		return sdCardWriteProtected;
		}

	public void setSdCardWriteProtected(boolean sdCardWriteProtected)
		{
		this.sdCardWriteProtected = sdCardWriteProtected;
		}

	public int getUcStatus()
		{
		return ucStatus;
		}

	public void setUcStatus(int ucStatus)
		{
		this.ucStatus = ucStatus;
		}
	}
