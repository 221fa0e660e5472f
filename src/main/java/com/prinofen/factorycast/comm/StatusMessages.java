package com.prinofen.factorycast.comm;

import com.prinofen.misc.GlobalConfig;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
  * 
  * This class loads string messages for client exceptions. 
  * It also formats message strings based on error code. 
  * These messages are loaded from a resource bundle according to international context.
  * The resource bundle's name is "com.prinofen.factorycast.comm.xbf.res.StatusStrBundle".
  * 
  */

public class StatusMessages
{
	private static final String XBF_BNDL = "com.prinofen.factorycast.comm.xbf.res.StatusStrBundle";
	private static final String UMAS_BNDL = "com.prinofen.factorycast.comm.umas.res.StatusStrBundle";

	private static final String defMsgKey = "defStatusMsg";
	private static final String defEngMsg = "Error {0}";
	private static String defMsg = defEngMsg;
	private static ResourceBundle xbfMessages;
	private static ResourceBundle umasMessages;

	/**
	  * Initialize the messages, order for a certain locale. 
	  * @param locale The locale to order messages in.
	  */
	public static synchronized void init(Locale locale)
	{
		xbfMessages = ResourceBundle.getBundle(XBF_BNDL, locale);
		if (xbfMessages != null)
		{
			try 
			{
				defMsg = xbfMessages.getString(defMsgKey);
			}
			catch (MissingResourceException e) {}
		}
		umasMessages = ResourceBundle.getBundle(UMAS_BNDL, locale);
	}

	/**
	  * Return a string message corresponding to a 'status' value
	  * @param status The status value
	  * @return The string message corresponding to the 'status' value
	  */
	public static synchronized String get(Number status)
	{	
		return get(status.intValue());
	}

	public static String get(int status)
	{
	        try 
	        {
	        	init(GlobalConfig.getLocale());
			if (status < 0)
				return umasMessages.getString(String.valueOf(-status));
	       		return xbfMessages.getString(String.valueOf(status));
	        }
		catch (MissingResourceException e) {}
		catch (Exception e) {e.printStackTrace();}

		Object[] args = {new Integer(status)};
		return MessageFormat.format(defMsg, args);
	}
	
}
