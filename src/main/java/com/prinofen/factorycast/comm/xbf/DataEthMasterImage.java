/*
 * Extends the channel image with five IP diagnostic strings: address, mask, gateway, MAC and
 * device name. They are filled together by addIPDiagnosticDatas or one at a time by the setters.
 * getDataValidity and equals both run the superclass check first and then add checks on these five
 * fields.
 */
package com.prinofen.factorycast.comm.xbf;

import java.util.Objects;

public class DataEthMasterImage extends DataChannelImage
{
	String ipAddress;
	
	String netMask;

	String defaultGateway;

	String macAddress;

	String deviceName;

	public void addIPDiagnosticDatas(String ipAddress, String netMask,
			String defaultGateway, String macAddress, String deviceName)
	{
		this.ipAddress      = ipAddress;
		this.netMask        = netMask;
		this.defaultGateway = defaultGateway;
		this.macAddress     = macAddress;
		this.deviceName     = deviceName;
	}

	public String getDefaultGateway()
	{
		return defaultGateway;
	}

	public void setDefaultGateway(String defaultGateway)
	{
		this.defaultGateway = defaultGateway;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public String getMacAddress()
	{
		return macAddress;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

	public String getNetMask()
	{
		return netMask;
	}

	public void setNetMask(String netMask)
	{
		this.netMask = netMask;
	}

	@Override
	public boolean getDataValidity()
	{
		// Any null among the five strings makes the image invalid, even when the superclass
		// reports valid data.
		if(!super.getDataValidity())
			return false;
		else if(ipAddress==null || netMask==null || defaultGateway==null
				|| macAddress==null || deviceName==null)
			return false;
		else
			return true;
	}
	
	public boolean equals(DataEthMasterImage dci)
	{
		// Objects.equals treats two nulls as equal, so two images whose same fields are still
		// unset compare equal on those fields.
		if(!super.equals(dci))
			return false;
		else if(!Objects.equals(ipAddress, dci.ipAddress))
			return false;
		else if(!Objects.equals(netMask, dci.netMask))
			return false;
		else if(!Objects.equals(defaultGateway, dci.defaultGateway))
			return false;
		else if(!Objects.equals(macAddress, dci.macAddress))
			return false;
		else if(!Objects.equals(deviceName, dci.deviceName))
			return false;
		else
			return true;
	}

}
