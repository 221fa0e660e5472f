package com.prinofen.misc;

import java.util.Locale;

/**
 * Static settings shared by the applets, the beans and the drivers.
 */
public class GlobalConfig
{
	/** Shortest delay between two polls of the PLC (ms.) */
	public static final int MIN_POLLING_DELAY = 100;

	/** Longest delay between two polls of the PLC (ms.) */
	public static final int MAX_POLLING_DELAY = 60000;

	private static final String FTP_USER = "fcuser";					// FTP account of the module
	private static final String FTP_PASSWORD = "fcpassword";
	private static final String NAMESPACE_FILE = "/NameSpace.txt";	// Symbol table under the FTP root

	private static String ftpRoot = "";							// Beginning of every FTP path

	/**
	 * Return the locale to show messages in
	 */
	public static Locale getLocale()
	{
		return Locale.getDefault();
	}

	/**
	 * Set the string to use as beginning of FTP paths
	 *
	 * @param root FTP root, or null for none
	 */
	public static synchronized void setFtpRoot(String root)
	{
		ftpRoot = (root != null) ? root : "";
	}

	public static synchronized String getFtpRoot()
	{
		return ftpRoot;
	}

	public static String getFtpUser()
	{
		return FTP_USER;
	}

	public static String getFtpPassword()
	{
		return FTP_PASSWORD;
	}

	/**
	 * Return the path of the symbol table file under the FTP root
	 */
	public static String getNamespaceFile()
	{
		return NAMESPACE_FILE;
	}
}
