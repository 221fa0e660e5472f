package com.prinofen.factorycast.comm.umas.pbf;

import com.prinofen.factorycast.comm.umas.Extension;
import com.prinofen.factorycast.comm.xbf.DataChannelImage;
import com.prinofen.factorycast.comm.xbf.DataEthMasterImage;
import com.prinofen.factorycast.comm.xbf.DigitalModuleImage;
import com.prinofen.factorycast.comm.xbf.PremiumIOInterface;
import com.prinofen.factorycast.comm.xbf.StatusModule;

public class PremiumIO extends Extension implements PremiumIOInterface
{
   //........................................................
	// Premium I/Os UMAS frames functions codes
	static final byte UMAS_TDA				 = (byte) 0x39;
	static final byte UMAS_READ_IO_OBJECT    = (byte) 0x70;
	static final byte UMAS_WRITE_IO_OBJECT   = (byte) 0x71;
	static final byte UMAS_READ_MODULE 		 = (byte) 0x73;
	
   //........................................................
	// type Of Data Server
	static final byte ETH_PRIVATE_REQUEST	= (byte) 0x03;
	static final byte CHANNEL_SERVER_PROTOCOL	= (byte) 0x04;
	
   //........................................................
	// Premium I/Os UMAS objets
	
	static final byte IO_IErr = 0;
	static final byte IO_IX   = 1;
	static final byte IO_QX   = 2;
	static final byte IO_IW   = 3;
	static final byte IO_QW   = 4;
	static final byte IO_MS   = 6;
	static final byte IO_MC   = 7;
	static final byte IO_MW   = 8;
	
   //........................................................
	// Value of direction constant
	
	/**   Direction value */
	static final boolean PLC_TO_MODULE = false;
	/**   Direction value */
	static final boolean MODULE_TO_PLC = true;
	
	/** the maximum of words (2 bytes/word) of data exchanged for TSX ETY in UMAS EXCHANGE frames */
	static final short NB_ETH_WORD_DATA_MAX = 17;
	
	public  StatusModule getStatusModule( short rack, short module) throws Exception
	{
		StatusModule status = new StatusModule();

		synchronized (server)
		{
			// getConfiguredModuleIdent
			mapReadModule(rack,module);
			processRequest();
			status = unmapReadModule();		

			// module status
			mapReadIoObjectForStatus(rack,module);
			processRequest();
			status.setStatus((byte) unmapStatus());
		}
		
		return status;
	}

	public  StatusModule getStatusModule( short rack, short module, short voie, short device, short moduleInDevice) throws Exception
	{
		StatusModule status = new StatusModule();

		synchronized (server)
		{
			// getConfiguredModuleIdent
			mapReadModule(rack, module, voie, device, moduleInDevice);
			processRequest();
			status = unmapReadModule();		

			// module status
			mapReadIoObjectForStatus(rack, module, voie, device, moduleInDevice);
			processRequest();
			status.setStatus((byte) unmapStatus());
		}
		
		return status;
	}

	public  DigitalModuleImage getDigitalModuleImage( short rack, short module) throws Exception
	{
		DigitalModuleImage image = null;

		synchronized (server)
		{
			// getIReferences
			mapReadIoObject(IO_IX,rack,module);
			processRequest();
			image = unmapReadIoObject();		

			// getQReferences
			mapReadIoObject(IO_QX,rack,module);
			processRequest();
			DigitalModuleImage imageQ = unmapReadIoObject();

			image.add(imageQ);

			// module status
			mapReadIoObjectForStatus(rack,module);
			processRequest();
			image.setDefault(unmapStatus());
		}

		image.setDataValidity(true);
		return image;
	}

	public  DigitalModuleImage getDigitalModuleImage( short rack, short module, short voie, short device, short moduleInDevice) throws Exception
	{
		DigitalModuleImage image = null;

		synchronized (server)
		{
			// getIReferences
			mapReadIoObject(IO_IX,rack,module, voie, device, moduleInDevice);
			processRequest();
			image = unmapReadIoObject();		

			// getQReferences
			mapReadIoObject(IO_QX,rack,module, voie, device, moduleInDevice);
			processRequest();
			DigitalModuleImage imageQ = unmapReadIoObject();

			image.add(imageQ);

			// module status
			mapReadIoObjectForStatus(rack, module, voie, device, moduleInDevice);
			processRequest();
			image.setDefault(unmapStatus());
		}

		image.setDataValidity(true);
		return image;
	}

	private void mapReadModule(short rack, short module)
	{
		// this method builds the UMAS request
	
		startRequest(UMAS_READ_MODULE);
		mapWord((short) 4);
		mapWord(rack);
		mapWord(module);
		mapWord((short) 0xFFFF);
	}
	
	/**
	 * builds the read module request for a module inside a device
	 * @param rack
	 * @param module
	 * @param voie
	 * @param device
	 * @param moduleInDevice
	 */
	private void mapReadModule(short rack, short module, short voie, short device, short moduleInDevice)
	{
		startRequest(UMAS_READ_MODULE);
		mapWord((short) 8);
		mapWord(voie);
		mapWord(device);
		mapWord(rack);
		mapWord(moduleInDevice);
		mapWord((short) 0xFFFF);
	}
	
	private StatusModule unmapReadModule()
	{
		StatusModule status = new StatusModule();
		StatusModule subModule = null;
		
	    // Status
		byte presence = unmapByte();
		boolean isPresent = ((presence & 0x01) == 0x01);
		boolean isConfigured = ((presence & 0x02) == 0x02);
		status.setPresent(isPresent);
		status.setConfigured(isConfigured);
	    
		// Configured
		if (isConfigured)
		{
			int productRange = unmapByteUnsigned();
			int businessType = unmapByteUnsigned();
			int productType = unmapByteUnsigned();
			int catalogRef = unmapByteUnsigned();
			unmapWord();
			unmapWord();
			status.setConfiguredModuleIdent(productRange, businessType,productType,catalogRef);
		}
		
		// Present
		if (isPresent)
		{
			int productRange = unmapByteUnsigned();
			int businessType = unmapByteUnsigned();
			int productType = unmapByteUnsigned();
			int catalogRef = unmapByteUnsigned();

			unmapWord();
			unmapWord();
			status.setPresentModuleIdent(productRange, businessType,productType,catalogRef);

			// version
			short version = unmapWord();
			unmapWord(); // reserved

			int msb = version >> 8;
			int lsb	= (version & 0x00ff);
			status.setVersion(Integer.toHexString(msb) + "." + Integer.toHexString(lsb));

			// Leds
			short ledstate = unmapWord();
			status.setLedsStates((byte) ledstate);

			// Error

			int length= unmapByte();
			
			if (length > 0)
			{
				for (int i=0;i<length;i++)
				{
					unmapByte();
				}
			}
			
			// Status
			unmapByte();

			// Submodule
			length = unmapByte();

			if (length > 0)
			{
				for (int i=0;i<length;i++)
				{
					unmapByte();
				}
			}
		}
		if (isConfigured || isPresent)
		{
			unmapByte();
		}
		return status;
	}

	private void mapReadIoObject(byte object, short rack, short slot)
	{
		// this method builds the UMAS request

		startRequest(UMAS_READ_IO_OBJECT);

		mapWord((short) 4);
		mapWord(rack);
		mapWord(slot);

		mapByte((short) 0x01);
		mapByte((short) 0X20);
		mapByte(object);

		mapWord((short) 0);
		mapWord((short) 0);
		mapWord((short) 0);
		mapWord((short) 0);
	}

	/**
	 * to get read digital data
	 * @param object type of objet
	 * @param rack rack number
	 * @param module module number (not sent)
	 * @param voie route number
	 * @param device device number
	 * @param moduleInDevice module number
	 */
	private void mapReadIoObject(byte object, short rack, short module, short voie, short device, short moduleInDevice)
	{
		// this method builds the UMAS request

		startRequest(UMAS_READ_IO_OBJECT);

		mapWord((short) 8);
		mapWord(voie);
		mapWord(device);
		mapWord(rack);
		mapWord(moduleInDevice);
		mapWord((short) 0xFFFF);

		mapByte((short) 0x01);
		mapByte((short) 0X20);
		mapByte(object);

		mapWord((short) 0);
		mapWord((short) 0);
		mapWord((short) 0);
		mapWord((short) 0);
	}

	private DigitalModuleImage unmapReadIoObject()
	{
		DigitalModuleImage image = new DigitalModuleImage();
		
		int nbi = 0;
		int nbo = 0;
		boolean[] channel = null;
		int[] stateio = null;

		short numberOfReadOperations = unmapByte();
		unmapByte();

		for (int i=0;i<numberOfReadOperations;i++)
		{
			short object = unmapByte();

			short ack = unmapByte();

			if (ack == 0)
			{
				short numberOfChannels = unmapWord();
				if (channel == null)
				{
					channel = new boolean[numberOfChannels];
					stateio = new int[numberOfChannels];
				}
				for (short j=0;j<numberOfChannels;j++)
				{
					int numberEbool = unmapWord();
					if (numberEbool == 1)
					{
						stateio[j] = unmapByteUnsigned();
						if (object == 2) 
						{
							channel[j] = true;
							nbo++;
						}
						else
						{
							channel[j] = false;
							nbi++;
						}
					}
				}
			}
		}

        image.setInputNumber(nbi);
        image.setOutputNumber(nbo);
        image.setState(stateio);
        image.setStructure(channel);
		
		return image;
    }

	private void mapReadIoObjectForStatus(short rack, short module, short voie, short device, short moduleInDevice)
	{
		// this method builds the UMAS request

		startRequest(UMAS_READ_IO_OBJECT);

		mapWord((short) 8);
		mapWord(voie);
		mapWord(device);
		mapWord(rack);
		mapWord(moduleInDevice);
		mapByte((short) 0x01);
		mapByte((short) 0X20);
		mapByte(IO_MS);

		mapWord((short) 0x01);
		mapWord((short) 0xFFFF);
		mapWord((short) 0x02);
		mapWord((short) 0);
	}

	private void mapReadIoObjectForStatus(short rack, short module)
	{
		// this method builds the UMAS request
		
		startRequest(UMAS_READ_IO_OBJECT);

		mapWord((short) 4);
		mapWord(rack);
		mapWord(module);
		mapByte( (short)0x01);
		mapByte( (short)0X30);
		mapByte( (short)IO_MS);

		mapWord( (short)0x01);
		mapWord( (short)0xFFFF);
		mapWord( (short)0x02);
		mapWord( (short)0);
	}
	
	private void mapReadIoObjectForErrModule(short rack, short module)
	{
		// this method builds the UMAS request
		
		startRequest(UMAS_READ_IO_OBJECT);

		mapWord((short) 4);
		mapWord(rack);
		mapWord(module);
		mapByte( (short)0x01);
		mapByte( (short)0X20);
		mapByte( IO_IErr);

		mapWord( (short)0x01);
		mapWord( (short)0xFFFF);
		mapWord( (short)0x01);
		mapWord( (short)0);
	}

	private short unmapStatus()
	{
		short st=(short) 0xFFFF;
		short next = (short) 0xFFFF;

		unmapByte();

		next = unmapByte();

		unmapByte();

		short ack = unmapByte();
		
		if (ack == 0)
		{
			unmapWord();

			short nb = unmapWord();
			if ( nb > 1)
				st = unmapWord();
			else
			    st = unmapByteUnsigned();
		}
		
		return st;
	}

	public DataChannelImage getChannelDataImage( short rack, short module, short channel, short typeOfData, boolean separateExch) throws Exception
	{
		DataChannelImage image = new DataChannelImage();

		// selection bit of each data type, same order as the objects below
		final short[] allTypeOfData = new short[] {1, 2, 4, 8, 16, 32, 64};
		final byte[] typeOfObjectTable = new byte[allTypeOfData.length];
		typeOfObjectTable[0] = IO_IErr;
		typeOfObjectTable[1] = IO_IX;
		typeOfObjectTable[2] = IO_QX;
		typeOfObjectTable[3] = IO_IW;
		typeOfObjectTable[4] = IO_QW;
		typeOfObjectTable[5] = IO_MW;
		typeOfObjectTable[6] = IO_MS;
		final byte[] allTypeOfObject = typeOfObjectTable;

		synchronized (server)
		{
			for (int i=0;i<allTypeOfData.length;i++)
			{
				// Data selected
				if ((allTypeOfData[i] & typeOfData) == allTypeOfData[i])
				{
					switch (allTypeOfObject[i])
					{
					case IO_IErr:
					case IO_IX :
					case IO_QX :
					case IO_IW :
					case IO_QW :
						mapReadChannelIoObject(allTypeOfObject[i],rack,module,channel);
						processRequest();
						DataChannelImage imageOf1DataType = unmapReadChannelIoObject();		
						image.add(imageOf1DataType);
						break;

					case IO_MW :
					case IO_MS :
						if (separateExch)
						{
							mapExchangeChannelIoObject(MODULE_TO_PLC, allTypeOfObject[i],rack,module,channel);
							processRequest();					
							mapReadChannelIoObject(allTypeOfObject[i],rack,module,channel);		
							processRequest();
							DataChannelImage imageOfExplicitType = unmapReadChannelIoObject();		
							image.add(imageOfExplicitType);
						}
						else
						{
							mapReadChannelIoObjectForExplicit(allTypeOfObject[i],rack,module,channel);		
							processRequest();
							DataChannelImage imageOfExplicitType = unmapReadChannelIoObject();		
							image.add(imageOfExplicitType);
						}
						break;

					default:
						break;
					}
				}
			}
		}
		image.setDataValidity(true);
		return image;
	}
	
	public void setChannelDataImage( short rack, short module, short channel, DataChannelImage dataChannel) throws Exception
	{
		if ( dataChannel == null)
			return;
		int[] percentQW = dataChannel.getPercentQW();
		int[] percentMWCmd = dataChannel.getPercentMWCmd();
		
		synchronized (server)
		{
			if (percentQW != null)
			{
				byte typeOfObject = IO_QW;
				byte[] data = wordArrayToByteArray(percentQW);

				mapWriteChannelIoObject(typeOfObject,rack,module,channel, data);
				processRequest();
			}
			if (percentMWCmd != null)
			{
				byte typeOfObject = IO_MC;
				byte[] data = wordArrayToByteArray(percentMWCmd);

				// sending data to deported module
				mapWriteChannelIoObject(typeOfObject,rack,module, channel, data);
				processRequest();

				// exchange data between PLC and module
				mapExchangeChannelIoObject(PLC_TO_MODULE, typeOfObject,rack,module,channel);
				processRequest();
			}
		}
	}
	/**
	 * Retrieve ethernet uplink information from the module located at given rack and slot ID. 
	 * Channel is required by the UMAS request
	 */
	public DataEthMasterImage getEthernetMasterDataImage(short rack, short module, short channel) throws Exception
	{
		// Data Exchange between 2 modules
		// uplink
		final short typeOfData = 72;
		DataEthMasterImage image = new DataEthMasterImage();

		DataChannelImage classicalImage = getChannelDataImage(rack, module, channel, typeOfData, true);
		image.add( classicalImage);
		image.setDataValidity(classicalImage.getDataValidity());
	
		// Ethernet Diagnostic datas
		synchronized (server)
		{
			mapReadEthMasterData(rack, module, channel);		
			processRequest();
			unmapEthMasterData(rack, module, channel, image);
		}
		return image;
	}

	private byte[] wordArrayToByteArray(int[] wordArray)
	{
		byte[] result = new byte[wordArray.length*2];
		
		for (int i=0;i<wordArray.length;i++)
		{
			result[2*i]		= (byte) (wordArray[wordArray.length-i-1] & 0xFF);
			result[2*i+1]	= (byte) ((wordArray[wordArray.length-i-1]>>8) & 0xFF);
		}
		
		return result;
	}
	private DataChannelImage unmapReadChannelIoObject()
	{
		DataChannelImage image = new DataChannelImage();
		
		short object = -1;
		int Objectnumber;
		int[] values = null;

		short numberOfReadOperations = unmapByte();

		unmapByte();
		for (int i=0;i<numberOfReadOperations;i++)
		{
			object = unmapByte();		
			short ack = unmapByte();

			if (ack == 0)
			{
				short numberOfChannels = unmapWord();
				
				if (numberOfChannels == 1)
					Objectnumber = unmapWord();
				else
					continue;

				if (object == IO_IErr || object == IO_QX || object == IO_IX)
				{
					if (values == null)
						values = new int[Objectnumber];
					for (int j=0;j<Objectnumber;j++)
					{
						values[j] = unmapByteUnsigned();
					}
				}
				else if (object == IO_QW || object == IO_IW || object == IO_MW || object == IO_MS)
				{
					if (values == null)
						values = new int[Objectnumber/2];
					for (int j=0;j<Objectnumber/2;j++)
					{
						values[j] = unmapWordUnsigned();
					}
				}
			}
		}

		switch (object)
		{
		case IO_IErr :
			image.setPercentIErr(values);
			break;
		case IO_IX :
			image.setPercentI(values);
			break;
		case IO_QX :
			image.setPercentQ(values);
			break;
		case IO_IW :
			image.setPercentIW(values);
			break;
		case IO_QW :
			image.setPercentQW(values);
			break;
		case IO_MS :
			image.setPercentMWStatus(values);
			break;
		case IO_MW :
			image.setPercentMWParams(values);
			break;
		default:
			return null;
		}
		
		return image;
	}

	/**
	 * builds the read request for one channel object
	 * @param object
	 * @param rack
	 * @param slot
	 * @param channel
	 */
	private void mapReadChannelIoObject(byte object, short rack, short slot, short channel)
	{
		// this method builds the UMAS request
		
		startRequest(UMAS_READ_IO_OBJECT);
		
		mapWord((short) 4);
		mapWord(rack);
		mapWord(slot);
		
		mapByte((short) 0x01);
		mapByte((short) 0X20);
		mapByte(object);
		
		mapWord((short) 1);
		mapWord(channel);
		mapWord((short) 0);
		mapWord((short) 0);
	}
	
	/**
	 * to set data on digital processor
	 * 
	 * @param object: object type
	 * @param rack : rack number
	 * @param slot : slot number
	 * @param channel : channel number
	 * @param data : data to send
	 */
	private void mapWriteChannelIoObject(byte object, short rack, short slot, short channel, byte[] data)
	{
		// builds the UMAS request
		
		startRequest(UMAS_WRITE_IO_OBJECT);
		
		mapWord((short) 4);
		mapWord(rack);
		mapWord(slot);
		
		mapByte((short) 0x01);
		mapByte((short) 0X20);
		mapByte(object);
		
		mapWord((short) 1);
		mapWord(channel);
		mapWord((short) data.length);
		mapWord((short) 0);
		mapBytes(data,0,data.length);
	}

	/**
	 * to request exchange between digital processor and intelligent module
	 * @param direction : direction of data exchange 
	 * @param object : object type
	 * @param rack : rack number
	 * @param slot : slot number
	 * @param channel : channel number
	 */
	private void mapExchangeChannelIoObject(boolean direction, byte object, short rack, short slot, short channel)
	{
		// builds the UMAS request
		
		if (direction == PLC_TO_MODULE)
		{
			startRequest(UMAS_WRITE_IO_OBJECT);
		}
		else if (direction == MODULE_TO_PLC)
		{
			startRequest(UMAS_READ_IO_OBJECT);
		}
		
		mapWord((short) 4);
		mapWord(rack);
		mapWord(slot);
		
		mapByte((short) 0x01);
		mapByte((short) 0X10);
		mapByte(object);
		
		mapWord((short) 1);
		mapWord(channel);
		mapWord((short) 0);
		mapWord((short) 0);
	}
	
	private void mapReadChannelIoObjectForExplicit(byte object, short rack, short module, short channel)
	{
		// this method builds the UMAS request
		
		startRequest(UMAS_READ_IO_OBJECT);
		
		mapWord((short) 4);
		mapWord(rack);
		mapWord(module);
		
		mapByte((short) 0x01);
		mapByte((short) 0X30);
		mapByte(object);
		
		mapWord((short) 1);
		mapWord(channel);
		mapWord((short) 0);
		mapWord((short) 0);
	}
	
	/**
	 * Builds the UMAS request to the Ethernet module to retrieve ip diagnostic datas
	 * @param rack rack ID where module is located
	 * @param slot slot ID where module is located
	 * @param channel channel index
	 */
	private void mapReadEthMasterData(short rack, short slot, short channel)
	{
		// this method builds the UMAS request
		
		startRequest(UMAS_TDA);
		
		mapByte((byte) rack);
		mapByte((byte) slot);
		mapByte((byte) channel);
		mapByte((short) 4);//command : read
		mapByte((short) 0);//command qualifier : current table
		mapByte((short) 3);//type of data
		mapWord((short) 0);//offSet
		mapByte((short) 0);//% i/w objet type, fix value
		mapByte(NB_ETH_WORD_DATA_MAX);//fixed value
	}

	private void unmapEthMasterData(short rack, short module, short channel, DataEthMasterImage dataEthMasterImage)
	{
		// 1st data = header
		byte[] buffer = new byte[6] ;		
		unmapBytes(buffer, 0, 6);
		
		// Verification of the response
		byte[] cmpBuffer = new byte[6] ;		
		cmpBuffer[0] = (byte) rack;
		cmpBuffer[1] = (byte) module;
		cmpBuffer[2] = (byte) channel;
		cmpBuffer[3] = 4;
		cmpBuffer[5] = 3;		
		
		for(int i=0; i < cmpBuffer.length; i++)
		{
			if (buffer[i] != cmpBuffer[i]) return;
		}

		// 2nd data, response size
		int responseSize = unmapByteUnsigned();
		if (responseSize != 34)
		{
			// Unexpected response
			return;
		}		
		
		// IP Address
		String IPAddress = "" + unmapByteUnsigned();
		IPAddress += "." + unmapByteUnsigned();
		IPAddress += "." + unmapByteUnsigned();
		IPAddress += "." + unmapByteUnsigned();

		// Subnet Mask
		String subnetMask = "" + unmapByteUnsigned();
		subnetMask += "." + unmapByteUnsigned();
		subnetMask += "." + unmapByteUnsigned();
		subnetMask += "." + unmapByteUnsigned();

		// Default Gateway
		String defaultGateway = "" + unmapByteUnsigned();
		defaultGateway += "." + unmapByteUnsigned();
		defaultGateway += "." + unmapByteUnsigned();
		defaultGateway += "." + unmapByteUnsigned();

		// Device Name String
		byte[] deviceName = new byte[16];
		unmapBytes(deviceName, 0, 16);
		
		// Mac address
		String macAddress = "" + Integer.toHexString(unmapByteUnsigned());
		macAddress += "." + Integer.toHexString(unmapByteUnsigned());
		macAddress += "." + Integer.toHexString(unmapByteUnsigned());
		macAddress += "." + Integer.toHexString(unmapByteUnsigned());
		macAddress += "." + Integer.toHexString(unmapByteUnsigned());
		macAddress += "." + Integer.toHexString(unmapByteUnsigned());
		
		dataEthMasterImage.addIPDiagnosticDatas(IPAddress, subnetMask, defaultGateway, macAddress, new String(deviceName));
	}
}
