/*
 * Exception built from the fixed name "UnsupportedOperation" plus an optional extra message.
 */
package com.prinofen.factorycast.comm;

public class UnsupportedOperationException extends FCCException
{
	// Exception constructeurs

	public UnsupportedOperationException()
	{
		super ("UnsupportedOperation");
	}
	
	public UnsupportedOperationException (String auxMsg)
	{
		super ("UnsupportedOperation", auxMsg);
	}
}
