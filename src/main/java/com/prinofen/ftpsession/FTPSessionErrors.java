/*
 * Maps FTP server reply codes 500 to 553 to fixed English text. The constructor fills a Hashtable
 * from two parallel arrays, and getError then looks up a code in that table.
 */
package com.prinofen.ftpsession;

import java.util.Hashtable;

class FTPSessionErrors
	{
	
	Hashtable errTable = new Hashtable();
	
	public final static int 	errs[] = 
		{
		500,501,502,503,504,530,532,550,551,552,553,
		};
	public final static String 	errstr[] = 
		{
		"Syntax error, command unrecognized",
		"Syntax error in parameters or arguments",
		"Command not implemented",
		"Bad sequence of commands",
		"Command not implemented for that parameter",
		"Not logged in",
		"Need account for storing files",
		"Requested action not taken",
		"Requested action aborted: page type unknown",
		"Requested file action aborted",
		"Requested action not taken",
		};
		

		
		public FTPSessionErrors()
			{
			// errs and errstr are paired by index, so a code added to one array needs its text at
			// the same position in the other.
			for (int i = 0; i < errs.length; i++) 
				errTable.put(new Integer(errs[i]), errstr[i]);
			}
		
		/**
		 * Returns null for any code not listed in errs, e.g. getError(600).
		 */
		public String getError(int errorkey)
			{
			return (String)errTable.get(new Integer(errorkey));
			}
		
}
