/*
 * Holds HTTP credentials, a password and a configuration password, and writes them to three files
 * in the working directory. The configuration password is passed through ROT13 letter rotation
 * before it is written. main prints the rotation of its first argument.
 */
package com.prinofen.vars;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * storage location for protection passwords
 * 
 */
public class Security
{
	private String HTTPUsername;
	private String HTTPPassword;
	private String Password;
	private String configPassword;
  
	public Security(String HTTPUser, String HTTPpw, String pw, String configPw)
	{
		HTTPUsername = HTTPUser;
		HTTPPassword = HTTPpw;
		Password = pw;
		configPassword = configPw;
	}
  
	public void writeFile() throws IOException
	{
		// Each file name is appended to the user.dir property with a backslash separator.
		PrintWriter os = new PrintWriter(new FileWriter(System.getProperty("user.dir")
				+ "\\userlist.dat"));
		writeUserData(os);
		os.close();
		os = new PrintWriter(new FileWriter(System.getProperty("user.dir") +
				"\\password.rde"));
		writePWData(os);
		os.close();
		os = new PrintWriter(new FileWriter(System.getProperty("user.dir") +
				"\\config.pwd"));
		writeConfigData(os);
		os.close();
	}
  
	static public String RotInput(String name)
	{
		// Each character is replaced in place, and applying the method twice returns the input,
		// e.g. "Ab1" gives "No1", which gives "Ab1" again.
		StringBuffer buf = new StringBuffer(name);
		for(int i = 0;i < buf.length(); i++)
		{
					buf.setCharAt(i, rot13(buf.charAt(i)));
		}
		return buf.toString();
	}
  
	static private char rot13(char c)
	{
		// Shifts letters 13 places with wraparound, e.g. 'T' (84) becomes 97, which is above 'Z',
		// so subtracting 26 gives 71 ('G'). The wrap must happen here, or 97 would also match the
		// lowercase test below.
		if(c >= 'A' && c <= 'Z')
		{
			c += 13;
			if(c > 'Z')
				c -= 26;
	    }
		if(c >= 'a' && c <= 'z')
		{
			c += 13;
			if (c > 'z')
				c -= 26;
	    }
		return c;
 	}
	
	private void writeUserData(PrintWriter os) throws IOException
	{
		os.println(HTTPUsername);
		os.println(HTTPPassword);
	}

	private void writePWData(PrintWriter os) throws IOException
	{
		// print is used rather than println, so no line separator follows the password.
		os.print(Password);
	}

	private void writeConfigData(PrintWriter os) throws IOException
	{
		os.print(RotInput(configPassword));
	}

	public static void main(String[] args)
	{
		System.out.println(RotInput(args[0]));
	}
}
