/*
 * Checked exception whose message is read from a ResourceBundle under the decimal string of an
 * error code, optionally followed by ": " and details; e.g. 614 with "pub" gives "Not able to
 * change directory: pub" from the English bundle.
 */
package com.prinofen.ftpsession;

import java.util.ResourceBundle;

public class FtpSessionException extends java.lang.Exception
	{
	private int myCode;
	
	/**
	 * Leaves myCode at 0, so getCode returns 0 for this form.
	 */
	FtpSessionException(String s)
		{
		super(s);
		}
	FtpSessionException(int errorCode, ResourceBundle res)
		{
		super(res.getString(Integer.toString(errorCode)));
		myCode = errorCode;
		}
	FtpSessionException(int errorCode, ResourceBundle res, String details)
		{
		super((res.getString(Integer.toString(errorCode))) + ": " + details);
		myCode = errorCode;
		}
	public int getCode()
		{ return myCode; }
	}
