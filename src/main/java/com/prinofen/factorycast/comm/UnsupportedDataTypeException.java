/*
 * Exception built from the fixed name "UnsupportedDataType" plus an optional extra message.
 */
package com.prinofen.factorycast.comm;

public class UnsupportedDataTypeException extends FCCException
{
	// Exception constructeurs

	public UnsupportedDataTypeException()
	{
		super ("UnsupportedDataType");
	}
	
	public UnsupportedDataTypeException (String auxMsg)
	{
		super ("UnsupportedDataType", auxMsg);
	}
}
