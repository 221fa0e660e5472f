/*
 * Converts numeric register addresses or symbol names into a reference type, a symbol or page
 * number, an offset and a data type, and formats them back as numeric strings. The request-level
 * parse takes the numeric path when the whole address is digits. Otherwise it resolves the name
 * through the variable lookup and either reparses the variable's own address or builds a symbol
 * reference. Memory references keep their page number in the symbol field.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.NotFoundException;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.VarInfo;

class Address984 {
	byte idRefType;
	int idSymbol; //use for symbol id and page number
	int offset;	  //use for offset and address in flash page
	short idDataType;
	
	public final static byte ref0x = 0;
	public final static byte ref1x = 1;
	public final static byte ref3x = 3;
	public final static byte ref4x = 4;
	public final static byte ref6x = 6;
	public final static byte refMem = 8;
	public final static byte refSym = 9;
	
	/**
	 * Each reference type owns a block of MAX_OFFSET addresses, so 400012 is type 4 offset 12;
	 * memory addresses add up to MAX_PAGE pages of that size.
	 */
	final static int MAX_OFFSET = 100000;
	final static int MAX_PAGE = 1000;
	
	private Address984(byte idRefType, int idSymbol, int offset) {
		this.idRefType = idRefType;
		this.idSymbol = idSymbol;
		this.offset = offset;
	}
	
	public String toString() {
		
		int nOffset = offset % MAX_OFFSET;
		int address = 0;
		
		// ref4x offset 12 gives 400012; refMem page 3 offset 5 gives 800000000 + 300000 + 5 =
		// 800300005, and page 0 gives 800005; ref0x adds 1000000 and drops the leading 1, so
		// offset 12 gives 000012; other types give an empty string.
		switch (idRefType) {
		case ref1x:
		case ref3x:
		case ref4x:
		case ref6x:
			address = idRefType * MAX_OFFSET + nOffset; return String.valueOf(address);
		case refMem:
			int idPage = idSymbol % MAX_PAGE;
			if (idPage == 0)
				address = idRefType * MAX_OFFSET + nOffset; 
			else
				address = idRefType * MAX_OFFSET * MAX_PAGE + idPage * MAX_OFFSET + nOffset; 
			return String.valueOf(address);
		case refSym:
			address = idRefType * MAX_OFFSET + idSymbol % MAX_OFFSET; return String.valueOf(address);
		case ref0x:
			address = MAX_OFFSET * 10 + nOffset; return String.valueOf(address).substring(1);
		}
		return "";
	}
	
	/**
	 * The request parse takes element 0 as the default type; symbol and unknown types get a
	 * one-element array holding 0.
	 */
	short[] getDataTypes() {
		switch(idRefType) {
			case ref1x: return new short[] {DT.BOOL};
			case ref0x: return new short[] {DT.BOOL}; 
			case ref3x: return new short[] {DT.INT, DT.UINT, DT.DINT, DT.UDINT, DT.REAL, DT.TIME}; 
			case ref4x: return new short[] {DT.INT, DT.UINT, DT.DINT, DT.UDINT, DT.REAL, DT.TIME};
			case ref6x: return new short[] {DT.INT, DT.UINT, DT.DINT, DT.UDINT, DT.REAL, DT.TIME};
			case refMem: return new short[] {DT.UINT}; 
		}
		return new short[1];
	}
	
	/**
	 * Needs two or more characters, a leading digit and a whole-string long, so 400012 passes
	 * while 4 or Pump1 go to symbol lookup.
	 */
	static boolean isDirectAddress(String address) {
		if (address == null)
			return false;
		if (address.length() <= 1)
    		return false;
    	if (! Character.isDigit(address.charAt(0)))
    		return false;
    	try {
    		Long.parseLong(address);
    	}
    	catch(NumberFormatException e) {
    		return false;
    	}
    	return true;
	}
	
	/**
	 * Parse address string of modbus type.
	 * @param address	Address string.
	 * @return Parsed address object.
	 * @throws InvalidAddressException
	 */
	static Address984 parse(String address) throws InvalidAddressException {
		// The first digit is the type and the rest the offset: 800300005 splits into page 3,
		// offset 5, and 900042 into symbol 42. Other types, except 6, need an offset of 1 to
		// 65535. Any failure becomes InvalidAddressException.
		try {
			Byte refType = new Byte(address.substring(0, 1));
			Long refOffset = new Long(address.substring(1));
			byte idRefType = refType.byteValue();
			//Symbol
			if (idRefType == refSym) {
				return new Address984(idRefType, refOffset.intValue(), 0);
			} else if (idRefType == refMem){
				int idPage = (int)(refOffset.longValue() / MAX_OFFSET);
                int offset = (int)(refOffset.longValue() % MAX_OFFSET);
                return new Address984(idRefType, idPage, offset);
			}
			int nOffset = refOffset.intValue();
			if (idRefType != ref6x && (nOffset < 1 || nOffset > 65535))
				throw new Exception(); 
			return new Address984(idRefType, 0, nOffset);
		}
		catch(Exception e) {
			throw new InvalidAddressException(address);
		}
	}
	
	/**
	 * Parse <code>Request</code> of modbus type.
	 * @param request	Request object.
	 * @param varLookup Variable lookup interface.
	 * @return Parsed address object.
	 * @throws FCIOException
	 */
	static Address984 parse(final Request request, VarLookupInterface varLookup) throws FCIOException {
		String address = request.getAddress().trim();
		if (address.length() == 0)
			throw new InvalidAddressException(request.getAddress());
		if (isDirectAddress(address)) {
			Address984 addr;
			addr = parse(address);
			addr.idDataType = request.getDatatype();
			if (addr.idDataType == DT.UNDEFINED) {
				short defaultDataType = addr.getDataTypes()[0];
				addr.idDataType = defaultDataType;
			}
			return addr;
		} else {
			Address984 addr;
			if (varLookup == null)
				throw new InvalidSymbolTableException();
			VarInfo varinfo;
			try {
				varinfo = varLookup.get(address);
			} catch (Exception e) {
				throw new FCIOException(e.getMessage());
			}
			if (varinfo == null)
				throw new NotFoundException(address);
			// Symbol type 1 carries its own numeric address, which is parsed and then gets the
			// variable's offset in idSymbol; other symbols become refSym references by symbol id
			// and offset.
			if (varinfo.getSymbolType() == 1) {
				addr = parse(varinfo.getAddress());
				addr.idSymbol = varinfo.getOffset();
			} else {
				addr = new Address984(refSym, (int) varinfo.getSymbolID(), varinfo.getOffset());
			}
			addr.idDataType = DT.getNumericDataType(varinfo.getDataType());
			return addr;
		}
	}
	
}
