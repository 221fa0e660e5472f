package com.prinofen.factorycast.comm;

import com.prinofen.misc.GlobalConfig;

import java.util.Locale;

public class XBFExceptionMessages
{
 	private static final String pkgName = "com.prinofen.factorycast.comm.xbf.res";
	private static final String bundleName = "XBFExceptionStrBundle";
 
	private static FCIOExceptionMessages messages;

	/** 
		Init the XBF exception messages ordered for a certain locale.
		@param locale The locale to order message in.
	*/
	public static synchronized void init(Locale locale)
	{
		messages = new FCIOExceptionMessages(pkgName, bundleName, locale);
	}
	
	public static synchronized String get(String key)
	{
		String message = "";
		try 
		{
			if (messages == null)
				init(GlobalConfig.getLocale());

			message = messages.getString(key);
		}
		catch (Exception e)
		{   
			e.printStackTrace();
		}   
		return message;
	}
}
