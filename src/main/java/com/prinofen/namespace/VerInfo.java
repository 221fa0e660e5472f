package com.prinofen.namespace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * VerInfo object represents the ProgramName:Version String which is presented by 
 * the modbus adapeter via the FTP server.
 * 
 * It represents the value in Modicon modbus Port Discovery Server format:
 * VersionName:version
 * 
 * Version may be either:
 * - a universization version, signatured: 
 * 		userLogicRevision/CidVersion/MidVersion/LidVersion/DidVersion
 * 
 * 		To extract symbol version use: symbolVerSame(other)
 * 		returns true, if CID+LID+DID are the same
 * 		returns false, is either CID,LID or DID differ.
 * - the Concept signature: ultoa( program.TotalLogicSeconds) + "," + program.Date
 * 		
 * - an 8 hex char user defined revision via the VERSION data type directive  
 *  
 * @see com.prinofen.namespace.NameSpace
 *
 */
public class VerInfo implements Serializable
{
	static final long serialVersionUID = 7083793897468646863L;
	
	private static final int VER_USER=0;
	private static final int VER_CID=1;
	private static final int VER_MID=2;
	private static final int VER_LID=3;
	private static final int VER_DID=4;
	private static final int N_VER=5;
	private static final long Jan_1_1984;
	
	static
	{
		// Midnight on 1st Jan 1984.
		GregorianCalendar calendar = new GregorianCalendar(1984, 0, 1, 0, 0, 0);
		Jan_1_1984 = calendar.getTime().getTime();
	}
	
	private String value;
	
	/**
	 * Default constructor for an empty VerInfo.
	 */
	public VerInfo()
	{
		value=new String();
	}
	
	/**
	 * Sets the version name
	 * @param name of the version manually
	 */
	public VerInfo(String name)
	{
		value=name;
	}
	
	/**
	 * VerInfo(String, time,String,date) matches the ProgramName:Version
	 * format used by the Port Discovery Server.
	 *
	 * @param progName UL program name
	 * @param progTime UL program logic execution time (in milliseconds)
	 * @param progDate UL program date in days
	 */
	public VerInfo(String progName, long progTime, int progDate)
	{
		long version = (progDate*86400000L+progTime);
		value=progName+":"+version;
	}
	
	/**
	 * Used when server is feeding his own version  
	 * @param progName
	 * @param rev revision name
	 */
	public VerInfo(String progName, String rev)
	{
		value=progName+":"+rev;
	}
	
	/**
	 * VerInfo(String,String,int,int,int,int) matches the UniLogicVersion:Version
	 * format as defined in namespace.txt used by the Port Discovery Server.
	 *
	 * userLogicRevision, cidVer, midVer, lidVer, didVer
	 */
	public VerInfo(String progName, String userVer, 
			int cidVer, int midVer, int lidVer, int didVer)
	{
		value=progName+":"+userVer+"/"+cidVer+"/"+midVer+"/"+lidVer+"/"+didVer;
	}
	
	/**
	 * check if two version matches
	 * @param obj
	 * @return true is the given string compare equals ignoring case
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		
		VerInfo other = (VerInfo) obj;
		return value.equalsIgnoreCase(other.value);
	}
    
    /**
     * symbolVerSame matches for symbol-only version checks.
     *
	 * Matches on CIDVer, LIDVer, DIDVer only!
	 * 
     * @return true if this CID, LID and DID are the same as in other
     */
	public boolean symbolVerSame(VerInfo other)
	{
		if(other == null)
			return false;
		
		try
		{
			//compare CID only
			String[]theseVer=getUnityVersionSignature();
			String[] otherVer=other.getUnityVersionSignature();
			if(!theseVer[VER_CID].equals(otherVer[VER_CID]))
				return false;
			//compare LID
			if(!theseVer[VER_LID].equals(otherVer[VER_LID]))
				return false;
			//compare DID
			if(!theseVer[VER_DID].equals(otherVer[VER_DID]))
				return false;
			
			return true; //all compared: same
		}
		catch (Exception e)
		{
			//unexpected version string format
		}

		//unity version string format no match, compare full string...
		return this.equals(other);
	}
	
	/**
	 * return the version string
	 */
	@Override
	public String toString()
	{
		return value;
	}
    
    /**
     * @return version string in displayable format. 
     */
    public String toDisplayString()
    {
		int start = value.indexOf(':')+1;
		//check format...
		//try ConneptVersion (string is converted time_ms in seconds, plus date_in_days)
        try
        {
			long ccVer = Long.parseLong(value.substring(start));
			DateFormat formatter = DateFormat.getDateTimeInstance(
						DateFormat.SHORT, DateFormat.MEDIUM);
			return value.substring(0,start) + formatter.format(new Date(ccVer + Jan_1_1984));
        }
        catch(Exception e)
        {
			//Do nothing just fall through, to try the Unity format
        }
        
        try
        {
            String []vers = getUnityVersionSignature();
			return value.substring(0,start) + vers[VER_USER];
        }
        catch(Exception e)
        {
			// fall through, ignore exception
        }
        
		//finally just return the given string...        
        return value;
	}
	
	public void writeData(PrintWriter os) throws IOException
	{
		os.println("|" + value);
	}
	
	public boolean readData(BufferedReader is) throws IOException
	{
		String line = is.readLine();
		if (line == null)
		{
			return false;
		}
		String s = new String(line.getBytes(), "UTF-8");
		StringTokenizer t = new StringTokenizer(s, "|");
		try
		{
			value = t.nextToken();
		}
		catch (NoSuchElementException e)
		{
			return false;
		}
		return true;
	}
  
	
	private String[] getUnityVersionSignature()
	{
			int start=value.indexOf(':')+1;
			//form version string, 
			//userLogicRevision/CidVersion/MidVersion/LidVersion/DidVersion
            
			String versionSignature=value.substring(start);
			StringTokenizer tokens=new StringTokenizer(versionSignature,"/");
			String[] vers=new String[N_VER];
			for(int i=0; i<vers.length; i++)
			{
            	vers[i]=tokens.nextToken();
			}
			return vers;
	}
}
