/*
 * Adds and removes variables and register ranges in the collections inherited from NameSpace. Each
 * overload funnels into addVar(VarInfo) or addRegisterItem(RegisterItem), and those do nothing
 * while their collection is null.
 */
package com.prinofen.namespace;

import com.prinofen.vars.RegisterItem;
import com.prinofen.vars.VarInfo;

import java.util.Vector;

/**
 * Modify a NameSpace dynamically.
 * 
 */
public class DynamicNameSpace extends NameSpace
{
	public void addVar(VarInfo vi)
	{
		// Null variables are ignored, and entries are keyed by the variable's name.
		if (vi != null && vars != null)
		{
			vars.put(vi.getName(), vi);
		}
	}

	public void addVar(String name, String address, long symbolID,
			int offset, int dataType, short variableType, short symbolType,
			boolean readOnly)
	{
		// The four trailing VarInfo strings are left empty.
		VarInfo vi = new VarInfo(name, address, symbolID, offset, dataType,
				variableType, symbolType, readOnly, "", "", "", "");
		addVar(vi);
	}
	
	public void addVar(Vector varInfoList)
	{
		for (int i = 0; varInfoList != null && i < varInfoList.size(); i++)
		{
			Object o = varInfoList.elementAt(i);
			if (o instanceof VarInfo)
			{
				addVar((VarInfo) o);
			}
		}
	}
	
	public void addRegisterItem(String start)
	{
		// A single register is stored as a range whose start and end are the same.
		addRegisterItem(new RegisterItem(start, start));
	}
	
	public void addRegisterItem(String start, String end)
	{
		addRegisterItem(new RegisterItem(start, end));
	}
	
	public void addRegisterItem(RegisterItem item)
	{
		if (regs != null)
		{
			regs.addElement(item);
		}
	}
	
	public void removeAll()
	{
		clear();
	}
	
	public void remove(VarInfo vi)
	{
		if(vars != null)
		{
			// The name key is tried first, and only if that removes nothing is the VarInfo itself
			// used as the key.
			Object remov = vars.remove( vi.getName() );
			if(remov == null)
				vars.remove(vi);
		}
		
	}
}
