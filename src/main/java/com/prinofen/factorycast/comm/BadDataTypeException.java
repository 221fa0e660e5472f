package com.prinofen.factorycast.comm;

/**
 * BadDataType Exception.  A simple Exception.
 *
 */
public class BadDataTypeException extends FCCException {
	/**
	 * Creates the Exception without a message.
	 */
	public BadDataTypeException() {
		super("BadDataType");
	}
		
	/**
	 * Creates the Exception with a message string.
	 * @param auxMsg
	 */
	public BadDataTypeException(String auxMsg) {
		super("BadDataType",auxMsg);
	}
		
}
