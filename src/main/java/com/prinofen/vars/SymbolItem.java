/*
 * Extends VarInfo with symbol-table details: an initial value, a reference count, a
 * memory-protection flag, comment and custom strings, and a start/end address pair, all fixed at
 * construction. The one mutable field is a range-conflict flag, which starts false and changes
 * only through setRangeConflict.
 */
package com.prinofen.vars;

import java.io.Serializable;

/**
 * Represents a modicon symbol item
 * 
 */
public class SymbolItem extends VarInfo implements Serializable
{
	/**
	 * Fixes the serialized form's version, so stored instances stay readable while this value is
	 * unchanged.
	 */
	static final long serialVersionUID = 5654737793832495008L;
	
	private int initValue;
	private int referenceCount;
	private boolean protectedMemory;
	private String comments;
	private String customString;
	private String startAddress;
	private String endAddress;
	/**
	 * This flag is not a constructor argument and is set afterwards by callers.
	 */
	private boolean rangeConflict;	
	
	public SymbolItem(String Name, String Address, long SymbolID,
			int Offset, int DataType, short VariableType, short SymbolType, 
			boolean ReadOnly, String UnitID, String Group, String Unit, String Scale,
			int InitValue, int ReferenceCount, boolean ProtectedMemory, String Comments,
			String CustomString, String StartAddress, String EndAddress)
 {
		// The first twelve arguments go unchanged to VarInfo, and the last seven are kept here.
		super(Name, Address, SymbolID, Offset, DataType,
				VariableType, SymbolType, ReadOnly, UnitID, Group, Unit, Scale);

		initValue = InitValue;
		referenceCount = ReferenceCount;
		protectedMemory = ProtectedMemory;
		comments = Comments;
		customString = CustomString;
		startAddress = StartAddress;
		endAddress = EndAddress;
		rangeConflict = false;
	}
	
	public int getInitValue() 
	{
		return initValue;
	}

	public int getReferenceCount() 
	{
		return referenceCount;
	}

	public boolean getProtectedMemory() 
	{
		return protectedMemory;
	}

	public String getComments()
	{
		return comments;
	}	
	
	public String getCustomString()
	{
		return customString;
	}	
	
	public String getStartAddress()
	{
		return startAddress;
	}	
	
	public String getEndAddress()
	{
		return endAddress;
	}
	
	public boolean getRangeConflict()
	{
		return rangeConflict;
	}
	
	public void setRangeConflict(boolean RangeConflict)
	{
		rangeConflict = RangeConflict;
	}	
}
