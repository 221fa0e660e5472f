/*
 * Records the status of one I/O module position: whether a module is configured and present, the
 * identity key of each, its status byte, version string and LED byte, plus a list of submodule
 * statuses that is created on first use. Setting either identity key also marks the data valid,
 * while setDataValidity can set or clear that flag directly.
 */
package com.prinofen.factorycast.comm.xbf;

import java.util.Vector;

public class StatusModule
	{
	public boolean containsValidData()
		{
		return containsValidData;
		}
	
	public void setDataValidity(boolean state)
		{
		containsValidData = state;
		}

	public void setSlot(short slot)
		{
		this.slot = slot;
		}

	public short getSlot()
		{
		return slot;
		}

	public void setConnexionPoint(short connexionPoint)
		{
		this.connexionPoint = connexionPoint;
		}

	public short getConnexionPoint()
		{
		return connexionPoint;
		}

	public void setPresent(boolean present)
		{
		this.present = present;
		}

	public boolean isPresent()
		{
		return present;
		}

	public void setConfigured(boolean configured)
		{
		this.configured = configured;
		}

	public boolean isConfigured()
		{
		return configured;
		}

	/**
	 * Marks the object valid as a side effect, so filling the configured identity alone is enough
	 * to make equals compare contents.
	 */
	public void setConfiguredModuleIdent(int productRange, int tradeType, int productType, int catalogReference)
		{
		configuredKey = new ModuleKey(	productRange,
										tradeType,
										productType,
										catalogReference);
		
		containsValidData = true;
		}

	public ModuleKey getConfiguredModuleIdent()
		{
		return configuredKey;
		}

	public void setPresentModuleIdent(int productRange, int tradeType, int productType, int catalogReference)
		{
		presentKey = new ModuleKey(	productRange,
									tradeType,
									productType,
									catalogReference);
		
		containsValidData = true;
		}

	public ModuleKey getPresentModuleIdent()
		{
		return presentKey;
		}

	public void setStatus(byte status)
		{
		this.status = status;
		}

	public byte getStatus()
		{
		return status;
		}

	public void setVersion(String version)
		{
		this.version = version;
		}

	public String getVersion()
		{
		return version;
		}

	public void setLedsStates(byte ledsStates)
		{
		this.ledsStates = ledsStates;
		}

	public byte getLedsStates()
		{
		return ledsStates;
		}

	public void setSubmoduleChannel(int channel)
		{
		submoduleChannel = channel;
		}

	public int getSubmoduleChannel()
		{
		return submoduleChannel;
		}

	/**
	 * The Vector is created on the first call; until then getSubmodulesList returns null while
	 * getSubmodulesNumber reports 0.
	 */
	public void addSubmodule(StatusModule submodule)
		{
		if(submodulesList==null)
			{
			submodulesList = new Vector();
			}
		submodulesList.addElement(submodule);
		}

	public Vector getSubmodulesList()
		{
		return submodulesList;
		}

	public int getSubmodulesNumber()
		{
		return (submodulesList==null) ? 0 : submodulesList.size();
		}

	boolean containsValidData = false;
	boolean present;
	boolean configured;
	ModuleKey configuredKey;
	ModuleKey presentKey;
	byte  status;
	String version;
	byte ledsStates;

	int submoduleChannel;

	Vector submodulesList;

	short slot;
	short connexionPoint;

	/**
	 * After the validity check, the result depends on the configured and present flags. Configured
	 * but not present compares only the configured keys; present compares the present key, status,
	 * version and LED byte; neither set compares equal. Example: two valid objects, both
	 * configured with the same key and neither present, are equal even if their status bytes
	 * differ. Slot, connection point, submodule channel and submodules are never compared.
	 */
	public boolean equals(Object obj)
		{
		if(obj==null)
			return false;
		if(!(obj.getClass().equals(getClass())))
			return false;
		
		StatusModule other = (StatusModule)obj;
		
		if(other.containsValidData != containsValidData)
			return false;
		if(!containsValidData)
			return true;
		
		if(other.present !=present)
			return false;
		if(other.configured !=configured)
			return false;
		if(configured)
			{
			if(!getConfiguredModuleIdent().equals(other.getConfiguredModuleIdent()))
				return false;
			if(!present)
				return true;
			}
		if(present)
			{
			if(!getPresentModuleIdent().equals(other.getPresentModuleIdent()))
				return false;
			if(	(status!=other.status)||
				(!version.equals(other.version))||
				(ledsStates!=other.ledsStates))
				return false;
			return true;
			}
		else
			return true;
		}
	}
