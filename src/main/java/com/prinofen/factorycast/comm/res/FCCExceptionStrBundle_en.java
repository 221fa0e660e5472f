/*
 * English-locale exception message table. Its seven keys and texts match the base bundle, so
 * English lookups get the same strings whether this class or the fallback is chosen.
 */
package com.prinofen.factorycast.comm.res;

import java.util.ListResourceBundle;

public class FCCExceptionStrBundle_en extends ListResourceBundle
{
	private static final Object[][] strings =
	{
		{ "InvalidSymbolTable", "Invalid symbol table::::RELOAD" },
		{ "UnsupportedDataType", "Unknown or unsupported data type" },
		{ "UnsupportedOperation", "Unsupported operation" },
		{ "BadDataType", "Incorrect data type for the variable" },
		{ "InvalidAddress", "Invalid address" },
		{ "NotFound", "Variable not found" },
		{ "InvalidAccess", "Illegal write access to read-only address" },
	};
	
	public Object[][] getContents() {
      return strings;
	}
}
