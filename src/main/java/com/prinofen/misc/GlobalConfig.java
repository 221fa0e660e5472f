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

	private static final String FTP_USER = "factorycast.ftp.user";			// Settings that hold the FTP account of the module
	private static final String FTP_PASSWORD = "factorycast.ftp.password";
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

	/**
	 * Return the user of the module's FTP account, from the system property
	 * factorycast.ftp.user (null when it is not set)
	 */
	public static String getFtpUser()
	{
		return System.getProperty(FTP_USER);
	}

	/**
	 * Return the password of the module's FTP account, from the system property
	 * factorycast.ftp.password (null when it is not set)
	 */
	public static String getFtpPassword()
	{
		return System.getProperty(FTP_PASSWORD);
	}

	/**
	 * Return the path of the symbol table file under the FTP root
	 */
	public static String getNamespaceFile()
	{
		return NAMESPACE_FILE;
	}
}
