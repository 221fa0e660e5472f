/*
 * Builds messages from localized text looked up by key: alone, followed by ": " and an extra
 * message, or with arguments filled in by MessageFormat.
 */
package com.prinofen.factorycast.comm;

import java.text.MessageFormat;

public class XBFException extends FCIOException
{
 
	protected XBFException(String msgKey)
	{
		super(XBFExceptionMessages.get(msgKey));
	}	
	protected XBFException(String msgKey,
								   String auxMsg)
	{
		super(XBFExceptionMessages.get(msgKey) + ": " + auxMsg);
	}
	protected XBFException(String msgKey,
								   Object[] args)
	{
		super(MessageFormat.format(XBFExceptionMessages.get(msgKey), args));
	}
}
