package com.prinofen.vars;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Represent a point in memory.
 * 
 */
public class RegisterItem implements Serializable
{
	static final long serialVersionUID = 5343530527916971465L;
	private String rangeStart;
	private String rangeEnd;
	private transient String region;
	private transient int offsetStart;
	private transient int offsetEnd;
	
	public RegisterItem()
	{
	}
	
	public RegisterItem(String start, String end)
	{
		rangeStart = start;
		rangeEnd = end;
	}
	
	public String getRangeStart() 
	{
		return rangeStart;
	}
	
	public String getRangeEnd() 
	{
		return rangeEnd;
	}
	
	public synchronized void setRangeStart(String RangeStart)
	{
		rangeStart = RangeStart;
		region = null;
	}

	public synchronized void setRangeEnd(String RangeEnd)
	{
		rangeEnd = RangeEnd;
		region = null;
	}
	
	/* contains returns true if the given range is within this range.  It requires the normalized
	 *     region string rather than the string as it exists in the namespace file
	 */
	public synchronized boolean contains(String addrRegion, int addrOffset, int len)
	{
		if (rangeStart == null || rangeEnd == null)
		{
			return false;
		}
		if (region == null)
		{
			int regionPos, offsetPos;
			if (rangeStart.charAt(0) == '%')
			{
				regionPos = 1;
				// The region name may be one or two characters long
				offsetPos = (Character.isDigit(rangeStart.charAt(2))) ? 2 : 3;
			}
			else
			{
				regionPos = 0;
				offsetPos = 1;
			}
			region = rangeStart.substring(regionPos, offsetPos);
			offsetStart = Integer.parseInt(rangeStart.substring(offsetPos));
			offsetEnd = Integer.parseInt(rangeEnd.substring(offsetPos));
		}
		return addrRegion.equals(region) && addrOffset >= offsetStart &&
				(addrOffset + len - 1) <= offsetEnd;
	}
	
	public void writeData(PrintWriter os) throws IOException
	{
		os.print("|" + rangeStart);
		os.println("|" + rangeEnd);
	}
	
	public synchronized void readData(BufferedReader is) throws IOException
	{
		StringTokenizer t = new StringTokenizer(is.readLine(), "|");
		rangeStart = t.nextToken();
		rangeEnd = t.nextToken();
		region = null;
	}
}
