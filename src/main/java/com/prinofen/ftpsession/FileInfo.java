package com.prinofen.ftpsession;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * 
 * A directory entry.
 *<P> 
 * The following is a sample of what the FTP server returns in a UNIX style
 * directory listing:
 * <br>
 * -rw-r-----   2 username     (sun)      642957 Jan 18 11:03 JustAFile.txt 
 *
 */
 
public class FileInfo 
	{
	// File types
	static final int FILE = 0;
	static final int DIRECTORY = 1;

	// private member vars
	private Date m_date;
	private int m_type;
	private String m_name;
	private long m_size;
	private int m_version;

	/** 
	 * Constructs a FileInfo object from the given values.
	 * @param date a Date object.
	 * @param type the type of directory entry- either FILE or DIRECTORY.
 	 * @param version the version number.
	 * @param size the size of the file in bytes.
	 * @param strFileName the name of the file described by this 
	 *		  FileInfo.
	 */
	public FileInfo( Date date, int type, int version, long size, String strFileName )
		{
		setDate( date );
		setType( type );
		setVersion( version );
		setSize( size );
		setName( strFileName );
		}


	/**
	 * Construct a directory information object by parsing directory info from a given string.
	 * Both Windows and UNIX directory formats are supported.
	 * Defer to appropriate parser.
	 */
	public FileInfo( String strFileData )
		{
		StringTokenizer st = new StringTokenizer( strFileData );
		if (st.hasMoreElements()) {
			String strToken = st.nextToken();
			// If first char is 0 or 1 then assume windows format
			if (strToken.charAt(0) == '0' || strToken.charAt(0) == '1')
				 parseWindowsFormat( strFileData );
			else {
				// Skip to the 5th piece of this row, which is the size, a number, in the second unix
				// format; in the first one, which has no group, it is the month
				try {
					st.nextToken();
					st.nextToken();
					st.nextToken();
					Long.parseLong(st.nextToken());
					parseUnixFormat2(strFileData);
				} catch (NumberFormatException | NoSuchElementException nfe) {
					parseUnixFormat(strFileData);
				}
			}
		}
	}

	private void parseWindowsFormat( String strFileData )
		{
		String tmp = null;
		String strDate = null;
		String strTime = null;

		StringTokenizer st = new StringTokenizer( strFileData );	
		if ( st.hasMoreElements() )
			strDate = st.nextToken();     // strDate 

		if ( st.hasMoreElements() )
			strTime = st.nextToken();    // Time 
		
		try
			{
			DateFormat.getDateTimeInstance();
			setDate( new SimpleDateFormat( "MM-dd-yy hh:mma", Locale.US ).parse( strDate + " " + strTime ) );
			}
		catch ( ParseException e )
			{
			}

		/* Next is <DIR> or Directory size */
		if ( st.hasMoreElements() )
			{
			tmp = st.nextToken();   	
			try		// if a good number then not a directory 
				{
				setSize( Long.parseLong(tmp));
				}
			catch (NumberFormatException nfe)	// bad number must be a directory here
				{
				setType( DIRECTORY );
				}
			}
	
		if ( st.hasMoreElements() )
			{
			tmp = st.nextToken( "" );		// get the rest of the line
			while ( tmp.charAt(0) == ' ' )
				tmp = tmp.substring( 1 );
				
			setName( tmp );
			}
		}
	private void parseUnixFormat( String strFileData )
		{
		StringTokenizer st = new StringTokenizer( strFileData );
		if ( st.hasMoreElements() )
			{ 
			// File type  and protection 
			String tmp = st.nextToken();			// first token is file type + protection
			if ( tmp.charAt ( 0) == 'd' )
				setType( DIRECTORY );
			}
		if ( st.hasMoreElements() )
			{
			// Version 
			String tmp = st.nextToken();			// second is version
			setVersion( Integer.parseInt( tmp ) );  
			}
		if ( st.hasMoreElements() )
			{
			// username
			st.nextToken();							// third is userid
			}
		if ( st.hasMoreElements() )
			{
			// size, date and name
			String tmp = st.nextToken( "\r\n" );		// get the rest of the line - take care of filenames with spaces
			String size;
			String name;
			if ( tmp.charAt(0) == ' ' )
				{
				StringTokenizer tokens = new StringTokenizer( tmp );
				size = tokens.nextToken();
				setDate( parseUnixDate( tokens.nextToken(), tokens.nextToken(), tokens.nextToken() ) );
				name = tokens.nextToken( "\r\n" ).substring( 1 ); 			// everything left on line, including spaces
				}
			else
				{
				int indexName = tmp.indexOf(' ');		// get index to filename
				size = tmp.substring( 0, indexName );
				name = tmp.substring( indexName + 1 );
				}

			if ( ! isDirectory() )
				setSize( Long.parseLong( size ) ); 
				
			setName( name );
			}
		}
		
	private void parseUnixFormat2( String strFileData )
		{
		StringTokenizer st = new StringTokenizer( strFileData );
		if ( st.hasMoreElements() )
			{ 
			// File type  and protection 
			String attr = st.nextToken();			// first token is file type + protection
			if ( attr.charAt(0) == 'd' )
				setType( DIRECTORY );
			}
		if ( st.hasMoreElements() )
			{
			// Version 
			String ver = st.nextToken();			// second is version
			setVersion( Integer.parseInt( ver ) );  
			}
		if ( st.hasMoreElements() )
			{
			// username
			st.nextToken();							// third is userid
			}
		if ( st.hasMoreElements() )
			{
			// groupid
			st.nextToken();							// fourth is groupid
			}
		if ( st.hasMoreElements() )
			{
			// Size
			String size = st.nextToken();			// fifth is size
			if ( ! isDirectory() )
				setSize( Long.parseLong( size ) ); 
			}
		// Date
		String mo = "Jan";
		if ( st.hasMoreElements() )
			{
			mo = st.nextToken();		// Month
			}
		String day = "1";
		if ( st.hasMoreElements() )
			{
			day = st.nextToken();		// Day
			}
		String time = "00:00";
		if ( st.hasMoreElements() )
			{
			time = st.nextToken();		// time
			}
		setDate( parseUnixDate( mo, day, time ) );
		if ( st.hasMoreElements() )
			{
			// name
			String tmp = st.nextToken( "\r\n" );		// get the rest of the line - take care of filenames with spaces
			setName( tmp.trim() );
			}
		}

	/**
	 * Parse the date of a UNIX listing: month, day, and the time of a recent file, whose
	 * year is left out (this year's, or last year's when that is over half a year ahead),
	 * or the year.
	 */
	private static Date parseUnixDate( String mo, String day, String time )
		{
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat( "MMM dd HH:mm", Locale.US );
			Calendar date = Calendar.getInstance();
			Calendar limit = Calendar.getInstance();
			date.setTime( dateFormat.parse( mo + " " + day + " " + time ) );
			date.set( Calendar.YEAR, limit.get( Calendar.YEAR ) );
			limit.add( Calendar.MONTH, 6 );
			if ( date.after( limit ) )
				date.add( Calendar.YEAR, -1 );
			return date.getTime();
		} catch ( ParseException e ) {
				// Maybe it is the format MMM dd yyyy
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat( "MMM dd yyyy", Locale.US );
					return dateFormat.parse( mo + " " + day + " " + time );
				} catch ( ParseException ex ) {
					System.out.println("Syntax error parsing date: " + ex.getMessage());
					return new Date();
			}
		}
		}
		
	/**
	 * Get the Date for the directory entry.
	 * @return java.util.Date object.
	 */
	public Date getDate()
		{
		return m_date;
		}

	/**
	 * Get the name.
	 * @return strFileName the filename without the path name.
	 */		
	public String getName()
		{
		return m_name;
		}

	/**
	 * Get the type.
	 * @return the file type, either FILE or DIRECTORY. 
	 */		
	private int getType()
		{
		return m_type;
		}

	/**
	 * Get the file size.
	 * @return the file size in bytes. 
	 */
	public long getSize()
		{
		return m_size;
		}

	/**
	 * Get the version number.
	 * @return the version number. 
	 */
	public int getVersion()
		{
		return m_version;
		}

	/**
	 * Set the date.
 	 * @param date
	 */
	private void setDate( Date date )
		{
		m_date = date;
		}
	/**
	 * Set the type.
 	 * @param type the file type, either FILE or DIRECTORY.
	 */	
	private void setType( int type )
		{
		m_type = type;
		}

	/**
	 * Set the name.
 	 * @param strName the filename without path info.
	 */		
	private void setName( String strName )
		{
		m_name = new String( strName );
		}
	/**
	 * Set the size.
 	 * @param size the file size in bytes.
	 */		
	private void setSize( long size )
		{
		m_size = size;
		}

	/**
	 * Set the version number.
 	 * @param version the version number.
	 */		
	private void setVersion( int version )
		{
		m_version = version;
		}
		
	/**
	 * Determine if the type is directory.
	 * @return true if a directory.
	 */	
	public boolean isDirectory()
		{
		if ( m_type == DIRECTORY )
			return true;
			
		return false;
		}
		
	/**
	 * Get a String representation of this object.
	 * @return the String representation.
	 */	
	public String toString()
		{
		if ( isDirectory() )
			return "DIR " + getName();
		else
			return getSize() + " " + getName();	
		}
		
	}
