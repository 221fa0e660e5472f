/*
 * Turns a PLC address string or symbol name into one mutable object that holds a standard memory
 * address, a topological I/O address or a block/offset (BOL) address, along with the data type and
 * quantity to transfer. Both parse methods create an instance and fill it through
 * setDirectAddress. The Request-based parse first resolves a symbol name through a local lookup
 * or, failing that, a Umas GetVariablesInfos call, and then builds a BOL address from the symbol
 * ID. The getters expose the parsed fields, and increment advances the address in place from one
 * item to the next.
 */
package com.prinofen.factorycast.comm.umas;

import com.schneider_electric.ws.umas.Umas;
import com.schneider_electric.ws.umas.VariableInfos;
import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.NotFoundException;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.factorycast.comm.UnsupportedDataTypeException;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.VarInfo;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * represents a parsed address with all its information
 */
class AddressUMAS
{

	/**
	 * These are the values of idAddrType. The byte constants below are object-type codes stored in
	 * block for STD and IO addresses, while a BOL address keeps the block taken from a symbol ID.
	 */
	static final int STD = 0;
	static final int IO = 1;
	static final int BOL = 2;
	
	// types for standard memory area
	static final byte SX = 0;
	static final byte SW = 1;
	static final byte MX = 2;
	static final byte MW = 3;
	static final byte KW = 4;
	static final byte IX = 5;
	static final byte IW = 6;
	static final byte SD = 37;
	static final byte MD = 38;
	static final byte KD = 39;
	static final byte MF = 40;
		
	// types for I/O memory area
	static final byte IO_ER = 0;
	static final byte IO_IX = 1;
	static final byte IO_QX = 2;
	static final byte IO_IW = 3;
	static final byte IO_QW = 4;
	static final byte IO_MW = 5;
	static final byte IO_MS = 6;
	static final byte IO_KW = 10;
	
	// unlocated variable symbol id
	private static final  long UNLOCATED_ID = 197568495000L; 
	/**
	 * UNLOCATED_OFFSET and the server-reported offset are added to UNLOCATED_ID to form the symbol
	 * ID of a variable the server resolves to a non-direct address; UNLOCATED_SYMBOL becomes its
	 * symbol type.
	 */
	private static final int UNLOCATED_OFFSET = 616;
	private static final short UNLOCATED_SYMBOL = 2;	
	
	// status ranks start at 2 in a MW area
	static final int MWSTATUS_START_RANK = 2;

	private int idAddrType;		// address type
	private short idDataType;	// data type identifier
	private short quantity;		// transaction quantity value

	/**
	 * These hold the upper-case location letter and size letter; sizPrfx is forced to 'X' when the
	 * address omits it.
	 */
	private char locPrfx;
	private char sizPrfx;
	
	// address fields for standard addressing
	private int block;
	/**
	 * For STD addresses this is a word offset; for BOL addresses it is the low 32 bits of the
	 * symbol ID plus the variable's own offset.
	 */
	private int offset;
	
	// address fields for topological addressing
	private int bus;
	private int drop;
	private int rack;
	private int slot;
	private int chan;
	private int rank;
	/**
	 * This flag is copied from the request and is not used by this class's own logic.
	 */
	private boolean fMultipleRanks;
	
	// extra address fields
	private int index;
	/**
	 * size is the index stride in words (2 for D and F, 1 otherwise) and is set only for indexed
	 * addresses; while index and size stay 0, getAddress returns offset unchanged.
	 */
	private int size;
	private int bit;
	
	// address flags
	private boolean fImpliedX;
	/**
	 * fImpliedX records that the size letter was omitted, so toString can reproduce the input.
	 * fEBoolVar is set only by symbolic parsing, when a type-1 symbol sits at an X address without
	 * a bit.
	 */
	private boolean fIndexedAddr;
	private boolean fExtractedBit;
	private boolean fEBoolVar;
	/**
	 * Instances come only from the static parse methods.
	 */
	private AddressUMAS()
	{
	}

	/**
	 * A negative bit means there is no extracted bit, so fExtractedBit and bit keep their previous
	 * values.
	 */
	private  void setBOLAddress(int block, int offset, int bit)
	{
		idAddrType = BOL;
		this.block = block;
		this.offset = offset;

		if (bit >= 0)
		{
			this.fExtractedBit = true;
			this.bit = bit;
		}
	}

	/**
	 * Fills the prefix, type and position fields from a '%' address. Any parse failure other than
	 * the two declared exceptions, such as a NumberFormatException, a missing tokenizer token or
	 * an index past the end, is rethrown as InvalidAddressException carrying the original text.
	 */
	private  void setDirectAddress(String addr)
		throws InvalidAddressException, IllegalReferenceTypeException
	{
		try
		{
			int cch = 0;
			String address = addr.toUpperCase();

			if (address.charAt(cch++) != '%')
				throw new InvalidAddressException(addr);

			// cch now points at the size letter and is advanced past it only when a size letter is
			// present.
			locPrfx = address.charAt(cch++);	// Location Prefix
			sizPrfx = address.charAt(cch);		// Size prefix

			// A digit or backslash right after the location letter means there is no size letter,
			// so "%I0.1.2" is read as a bit input with rack 0, slot 1 and channel 2.
			if (Character.isDigit(sizPrfx) || (sizPrfx == '\\'))
			{
				fImpliedX = true;
				sizPrfx = 'X';
			}
			else
				cch++;
			
			// Two or more dots select the topological form; "%MW10.3" has only one dot, so it
			// stays standard with bit 3.
			if (isTopologicalAddress(address))
			{
				idAddrType = IO;
				block = getIOObjectType(locPrfx, sizPrfx);

				// parse bus and drop numbers, if present
				if (address.charAt(cch) == '\\')
				{
					// Handles an optional \bus.drop\ or \drop\ prefix; with no dot inside the
					// backslashes, only drop is set and bus stays 0.
					int end = address.indexOf('\\', cch+1);
					int dot = address.indexOf('.', cch+1);
					if (dot >= 0 && dot <= end)
					{
						bus = Integer.parseInt(address.substring(cch+1, dot));
						drop = Integer.parseInt(address.substring(dot+1, end));
					}
					else
						drop = Integer.parseInt(address.substring(cch+1, end));
					cch = end + 1;
				}

				// parse rack, slot, channel and rank
				StringTokenizer tokens = new StringTokenizer(address.substring(cch), ".");
				// Rack, slot and channel are mandatory; a missing token throws and becomes
				// InvalidAddressException.
				rack = Integer.parseInt(tokens.nextToken());
				slot = Integer.parseInt(tokens.nextToken());
				chan = Integer.parseInt(tokens.nextToken());
				if (tokens.hasMoreTokens())
				{
					String rk = tokens.nextToken();
					// ERR is accepted only on bit inputs and turns the object into IO_ER.
					if (rk.equals("ERR"))
					{
						if (block != IO_IX)
							throw new InvalidAddressException(addr);
						block = IO_ER;	// configured error
					}
					else
					{
						rank = Integer.parseInt(rk);
						if (block == IO_MW && rank >= MWSTATUS_START_RANK)
							block = IO_MS;		// MW status
					}
				}
				
				// A fifth field is a bit number and is allowed only on word addresses.
				if (tokens.hasMoreTokens())
				{
					fExtractedBit = true;
					if (sizPrfx != 'W')
						throw new InvalidAddressException(addr);
					bit = Integer.parseInt(tokens.nextToken());
				}
			
				// verify the address
				if (tokens.hasMoreTokens() ||
						bus < 0 || bus > 65535 || drop < 0 || drop > 65535 ||
						rack < 0 || rack > 65535 ||  slot < 0 || slot > 65535 ||
						chan < 0 || chan > 999 || rank < 0 || rank > 999 ||
						bit < 0 || bit > 15)
				{
					throw new InvalidAddressException(addr);
				}
			}
			else
			{
				// In the standard form the bit suffix is stripped first and then the [index], so
				// "%MW10[2].3" gives bit 3, index 2 and offset 10.
				idAddrType = STD;
				
				// parse for extracted bit
				int idx = address.lastIndexOf('.');
				if (idx > 0)
				{
					fExtractedBit = true;
					if (sizPrfx != 'W')
						throw new InvalidAddressException(addr);
						
					bit = Integer.parseInt(address.substring(idx+1));
					address = address.substring(0, idx);
				}
				
				// parse for index
				idx = address.lastIndexOf("[");
				// After the bit is removed, the index must close the string. size makes it count
				// in words, so "%MD10[3]" yields getAddress 10 + 2 * 3 = 16.
				if (idx > 0)
				{
					fIndexedAddr = true;
					int end = address.length() - 1;
					if (address.charAt(end) != ']')
						throw new InvalidAddressException(addr);
					index = Integer.parseInt(address.substring(idx+1, end));				
					size = (sizPrfx == 'D' || sizPrfx == 'F') ? 2 : 1;
					address = address.substring(0, idx);
				}
				
				// An invalid location/size pair such as %KX raises IllegalReferenceTypeException,
				// which passes through unchanged.
				block = getSTDObjectType(locPrfx, sizPrfx);
				// cch skips the '%', the location letter and any size letter, leaving only the
				// digits.
				offset = Integer.parseInt(address.substring(cch));

				// verify the address
				if (offset < 0 || offset > 65535 ||
						index < 0 || index > 65535 || bit < 0 || bit > 15)
				{
					throw new InvalidAddressException(addr);
				}
			}
		}
		catch (InvalidAddressException e)
		{
			throw e;
		}
		catch(IllegalReferenceTypeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new InvalidAddressException(addr);
		}
	}

	final int getAddressType()
	{
		return idAddrType;
	}
	
	final short getDataType()
	{
		return idDataType;
	}
	
	final short getQuantity()
	{
		return quantity;
	}
	
	final int getBlock()
	{
		return block;
	}
	
	final int getOffset()
	{
		return offset;
	}

	/**
	 * These split offset into two parts, e.g. 0x1234 gives base 0x12 and relative 0x34; the base
	 * is masked to 16 bits.
	 */
	final int getBaseOffset()
	{
		return (offset>>8) & 0xffff;
	}

	final short getRelOffset()
	{
		return (short)(offset & 0xff);
	}
	
	final byte getObjectType()
	{
		return (byte)block;
	}
	
	/**
	 * This is the effective word address: the offset plus the index scaled by the element size.
	 */
	final int getAddress()
	{
		return offset + size * index;
	}
	final boolean isBitAddress()
	{
		return fExtractedBit;
	}
	
	final int getBitNumber()
	{
		return bit;
	}
	
	final int getBus()
	{
		return bus;
	}
	
	final int getDrop()
	{
		return drop;
	}
	
	final int getRack()
	{
		return rack;
	}
	
	final int getSlot()
	{
		return slot;
	}
	
	final int getChannel()
	{
		return chan;
	}

	/**
	 * Status ranks are reported relative to MWSTATUS_START_RANK; every other object returns the
	 * parsed rank.
	 */
	final int getRank()
	{
		if (getObjectType() == IO_MS)
			return rank-MWSTATUS_START_RANK;

		return rank;
	}

	final boolean isMultipleRanks()
	{
		return fMultipleRanks;
	}

	/**
	 * Returns the size in bytes taken from the size letter; an unknown letter counts as 1.
	 */
	final int getObjectSize()
	{
		switch (sizPrfx)
		{
		case 'X':
			return 1;
		case 'W':
			return 2;
		case 'D':
			return 4;
		case 'L':
			return 8;
		case 'F':
			return 4;
		default:
			return 1;
		}
	}
	
	final boolean isBytes()
	{
		return (idDataType != DT.UNDEFINED && idDataType != DT.BOOL &&
					DT.getSize(idDataType) == 1);
	}
	
	/**
	 * Only the module memory objects (MW, MW status and KW) step by rank; the others step by
	 * channel.
	 */
	final boolean isIOMemoryObject()
	{
		switch (getObjectType())
		{
		case IO_MW:
		case IO_MS:
		case IO_KW:
			return true;
		default:
			return false;
		}
	}
	
	final boolean isEBoolVar()
	{
		return fEBoolVar;
	}
	
	/**
	 * Moves to the next item in place, choosing by priority: first the index, then the bit, then
	 * the word offset by the object's size in words ((4+1)/2 = 2 for D, (2+1)/2 = 1 for W, 1 for
	 * X), then the rank for module memory, and otherwise the channel.
	 */
	final void increment()
	{
		if (fIndexedAddr)
			index++;
		else if (fExtractedBit)
			bit++;
		else if (idAddrType == STD)
			offset += (getObjectSize()+1)/2;
		else if (isIOMemoryObject())
			rank++;
		else
			chan++;
	}

	/**
	 * The first entry is the default that setAddressDataType picks when no type is requested. A
	 * BOL address returns its already set type, and any extracted bit allows only BOOL.
	 */
	final short[] getCompatibleDataTypes(boolean fExtendedChoices)
	{
		if (idAddrType == BOL)
		{
			return new short[] { idDataType };
		}
		if (fExtractedBit)
		{
			return new short[] { DT.BOOL };
		}
		
		switch (sizPrfx)
		{
		case 'X':		// exact data type, no negotiation is possible
			return new short[] { DT.BOOL };
		case 'W':		// 16-bits data types
			// SHORT, USHORT and STR are offered only with extended choices, which
			// setAddressDataType requests for STD addresses alone.
			return (fExtendedChoices) ? new short[] {DT.INT, DT.UINT, DT.SHORT, DT.USHORT, DT.STR} :  new short[] {DT.INT, DT.UINT};
		case 'D':		// 32-bits data types
			return new short[] {DT.DINT, DT.UDINT, DT.TIME, DT.DATE, DT.TOD};
		case 'F':
			return new short[] {DT.REAL};
		default:
			return new short[1];
		}
	}

	public String toString()
	{
		return toString(false);
	}

	/**
	 * With fNormalize, the implied X is dropped, the index is folded into the offset and the bit
	 * is omitted; otherwise the text mirrors the parsed form.
	 */
	final String toString(boolean fNormalize)
	{
		StringBuffer buffer = new StringBuffer();

		// A BOL address prints as @block:offset, and any extracted bit is not shown.
		if (idAddrType == BOL)
		{
			buffer.append('@');
			buffer.append(block);
			buffer.append(':');
			buffer.append(offset);
		}
		else
		{
			buffer.append('%');
			buffer.append(locPrfx);

			if (sizPrfx != 'X')
				buffer.append(sizPrfx);
			else if (!fImpliedX && !fNormalize)
				buffer.append(sizPrfx);
			
			if (idAddrType == STD)
				buffer.append((fNormalize) ? getAddress() : getOffset());
			else
			{

				// Bus and drop appear only when either is nonzero, and always as \bus.drop\ even
				// if the input gave only a drop.
				if (bus != 0 || drop != 0)
				{
					buffer.append('\\');
					buffer.append(bus);
					buffer.append('.');
					buffer.append(drop);					
					buffer.append('\\');

				}

				buffer.append(rack);
				buffer.append('.');
				buffer.append(slot);
				buffer.append('.');
				buffer.append(chan);
				
				// The rank is printed when it is nonzero or when a bit follows, so the bit is not
				// read as the rank; IO_MS shows the raw rank, including the start offset.
				if (rank > 0 || fExtractedBit)
				{
					buffer.append('.');
					buffer.append(rank);
				}
			}

			if (fIndexedAddr && !fNormalize)
			{
				buffer.append('[');
				buffer.append(index);
				buffer.append(']');
			}

			if (fExtractedBit && !fNormalize)
			{
				buffer.append('.');
				buffer.append(bit);
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns true when the string has a dot after its first character and a second dot after that
	 * one.
	 */
	private static boolean isTopologicalAddress(String address)
	{
		int idx = address.indexOf('.');
		if (idx > 0)
		{
			try
			{
				// topological addresses contain at least two dots
				if (address.indexOf('.' , idx+1) >= 0)
					return true;
				return false;
			}
			catch(Exception e)
			{
				return false;
			}
		}
		return false;
	}

	private static byte getIOObjectType(char locPrfx, char sizPrfx) throws IllegalReferenceTypeException
	{
		switch (locPrfx)
		{
		case 'M':
			switch (sizPrfx)
			{
			case 'W':
				return IO_MW;
			case 'D':
				return IO_MW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		case 'K':
			switch (sizPrfx)
			{
			case 'W':
				return IO_KW;
			case 'D':
				return IO_KW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		case 'I':
			switch (sizPrfx)
			{
			case 'X':
				return IO_IX;
			case 'W':
				return IO_IW;
			case 'D':
				return IO_IW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		case 'Q':
			switch (sizPrfx)
			{
			case 'X':
				return IO_QX;
			case 'W':
				return IO_QW;
			case 'D':
				return IO_QW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		default:
			throw new IllegalReferenceTypeException("UnknownType");
		}
	}

	private static byte getSTDObjectType(char locPrfx, char sizPrfx) throws IllegalReferenceTypeException
	{
		switch (locPrfx)
		{
		case 'M':
			switch (sizPrfx)
			{
			case 'X':
				return MX;
			case 'W':
				return MW;
			case 'D':
				return MD;
			case 'F':
				return MF;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		case 'K':
			switch (sizPrfx)
			{
			case 'W':
				return KW;
			case 'D':
				return KD;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		case 'I':
			switch (sizPrfx)
			{
			case 'X':
				return IX;
			case 'W':
				return IW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		case 'S':
			switch (sizPrfx)
			{
			case 'X':
				return SX;
			case 'W':
				return SW;
			case 'D':
				return SD;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}

		default:
			throw new IllegalReferenceTypeException("UnknownType");
		}
	}

	/**
	 * Checks a requested type against getCompatibleDataTypes. UNDEFINED picks the first entry
	 * (DINT for %MD), a listed type is kept, and any other type throws MismatchDT, e.g. REAL on
	 * %MW.
	 */
	private static void setAddressDataType(AddressUMAS addr, short dt) throws IllegalReferenceTypeException
	{
		short[] dts = addr.getCompatibleDataTypes(addr.idAddrType == STD);
		if (dt != DT.UNDEFINED)
		{
			addr.idDataType = DT.UNDEFINED;
			for (int i=0; i<dts.length; i++)
			{
				if (dt == dts[i])
				{
					addr.idDataType = dt;
					break;
				}
			}

			if (addr.idDataType == DT.UNDEFINED)
				throw new IllegalReferenceTypeException("MismatchDT");
		}
		else
			addr.idDataType = dts[0];
	}

	/**
	 * Parses a direct address only, leaving the data type, quantity and multiple-ranks flag unset.
	 */
	static AddressUMAS parse(String address) throws FCIOException
	{
		AddressUMAS addr = new AddressUMAS();
		addr.setDirectAddress(address.trim());
		return addr;
	}

	/**
		<P>Translates an address into its internal memory equivalent.
		<P>It will query the server for address translation if it cannot
		find it in the local symbol table.
		@param request		the request to translate
		@param varLookup	the local symbol table
		@param ip		address of server for the query
		@exception NotFoundException	if the variable cannot be found
		@exception InvalidAddressException	if the address is malformed
	 */
	static AddressUMAS parse(Request request, VarLookupInterface varLookup,
    		String ip)	throws FCIOException
	{
		AddressUMAS addr = new AddressUMAS();
		// The address is trimmed before the checks, so an all-blank address is rejected as empty.
		String address = request.getAddress().trim();

		if (address.length() == 0)
		  throw new InvalidAddressException(request.getAddress());
		
		// If a direct address, parse it and return
		if (address.charAt(0) == '%')
		{
			addr.setDirectAddress(address);
			setAddressDataType(addr, request.getDatatype());
			addr.quantity = request.getQuantity();
			addr.fMultipleRanks = request.isMultipleRanks();
		}
		else
		{
			// Implicit address. Try to get them from the symbol table
			VarInfo varinfo = null;
			// A lookup failure is wrapped in FCIOException with the original message, and a null
			// result falls through to the server query.
			if (varLookup != null)
			{
				try
				{
					varinfo = varLookup.get(address);
				}
				catch (Exception e)
				{
						throw new FCIOException(e.getMessage());
				}			
			}
		
			// Query the server if not found
			if (varinfo == null)
			{
				Vector variableInfoVector = null;
				Vector variablesList = new Vector();
				VariableInfos vis = null;
				String name = null;

				// Sends a one-name query to the given host; any failure here, including an empty
				// result or a null address, becomes NotFoundException.
				Umas browser = new Umas();
				browser.setBaseUrl("http://" + ip);
				variablesList.add(address);

				try
				{
					variableInfoVector = browser.GetVariablesInfos(variablesList);
					vis = (VariableInfos)variableInfoVector.get(0);

					// check for direct address
					String visAddress = vis.getAddress();
					// If the server resolves the name to a direct address, it is handled like a
					// '%' request and returned at once.
					if (visAddress.charAt(0) == '%')	// is direct address ??
					{
						addr.setDirectAddress(visAddress);
						setAddressDataType(addr, request.getDatatype());
						addr.quantity = request.getQuantity();
						addr.fMultipleRanks = request.isMultipleRanks();
						return addr;
					}

					// create varinfo with unlocated symbol
					name = vis.getSymbol();
					// Otherwise a VarInfo of symbol type UNLOCATED_SYMBOL is built, so the BOL
					// branch below can handle it.
					varinfo = new VarInfo(name, visAddress, UNLOCATED_ID + 
										vis.getOffset().intValue() + UNLOCATED_OFFSET, 0,
										vis.getTypeID().intValue(), (short)1,
										UNLOCATED_SYMBOL, vis.getStatus().booleanValue(),
										null, null, null, null);
				}
				catch (Exception e)
				{
					throw new NotFoundException(address);
				}
			}

			// here, we have the variable info either from symbol table or from UMAS
			short idDataType = DT.getNumericDataType(varinfo.getDataType());
			long idSymbol = varinfo.getSymbolID();		
			
			// variable is located at absolute address
			if (idSymbol == 0)
			{
				// Symbol ID 0 marks a variable at an absolute address, and its declared data type
				// must match that address.
				addr.setDirectAddress(varinfo.getAddress());
				setAddressDataType(addr, idDataType);
			}
			else
			{
				int idBit = -1;
				// A nonzero symbol ID packs the block in the high 32 bits and the offset in the
				// low 32. For example, (5L << 32) | 100 gives block 5 and offset 100, and the
				// variable's own offset is then added.
				int block = (int)(idSymbol >> 32);
				int offset = (int)idSymbol;

				// for symbol type 1, parse the variable address and
				// check if it has a bit number or is EBOOL
				if (varinfo.getSymbolType() == 1)
				{
					// this call might throw IllegalReferenceTypeException
					AddressUMAS addrLocated = parse(varinfo.getAddress());
					// A bit address contributes its bit number to the BOL address, and the type
					// check against it requires BOOL.
					if (addrLocated.isBitAddress())
					{
						idBit = addrLocated.getBitNumber();
						setAddressDataType(addrLocated, idDataType);
					}
					else if (addrLocated.sizPrfx == 'X')
					{
						addr.fEBoolVar = true;
					}
				}

				// build the BOL address
				addr.setBOLAddress(block, offset + varinfo.getOffset(), idBit);
				// The variable's type is stored as it is, without the compatibility check used for
				// direct addresses.
				addr.idDataType = idDataType;
			}

 			// cannot handle string for topological addressing
			if (addr.idDataType == DT.STR)
			{
				// This check runs only in the symbolic branch. IO addresses cannot carry STR; for
				// other addresses the quantity is capped by the variable's maximum string length.
				if (addr.idAddrType == IO)
					throw new UnsupportedDataTypeException(DT.toName(DT.STR));
				
				addr.quantity = (short)Math.min(
							varinfo.getMaxStrLen(), request.getQuantity());
			}
			else
				addr.quantity = 1;
		}

		return addr;
	}
}
