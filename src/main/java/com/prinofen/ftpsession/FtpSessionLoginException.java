/*
 * Checked exception carrying only a message, with no error code.
 */
package com.prinofen.ftpsession;

public class FtpSessionLoginException extends java.lang.Exception
	{
	FtpSessionLoginException(String s)
		{
		super(s);
		}
	}
