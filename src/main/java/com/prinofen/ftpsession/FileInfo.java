package com.prinofen.ftpsession;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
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
	private int m_size;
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
	public FileInfo( Date date, int type, int version, int size, String strFileName )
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
				// Skip to the 4th piece of this row, which is a number in the first unix format
				st.nextToken();
				st.nextToken();
				try {
					Integer.parseInt(st.nextToken());
					parseUnixFormat(strFileData);
				} catch (NumberFormatException nfe) {
					parseUnixFormat2(strFileData);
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
			setDate( DateFormat.getDateTimeInstance().parse( strDate + " " + strTime ) );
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
				setSize( Integer.parseInt(tmp));
				}
			catch (NumberFormatException nfe)	// bad number must be a directory here
				{
				setType( DIRECTORY );
				}
			}
	
		if ( st.hasMoreElements() )
			{
			tmp = st.nextToken( "" );		// get the rest of the line
			if ( tmp.charAt(0) == ' ' )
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
			// size and name
			String tmp = st.nextToken( "\r\n" );		// get the rest of the line - take care of filenames with spaces
			String size;
			String name;
			if ( tmp.charAt(0) == ' ' )
				{
				StringTokenizer tokens = new StringTokenizer( tmp );
				size = tokens.nextToken();
				name = tokens.nextToken( "\r\n" ).substring( 1 ); 			// everything left on line, including spaces
				}
			else
				{
				int indexName = tmp.indexOf(' ');		// get index to filename
				size = tmp.substring( 0, indexName );
				name = tmp.substring( indexName + 1 );
				}

			if ( ! isDirectory() )
				setSize( Integer.parseInt( size ) ); 
				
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
				setSize( Integer.parseInt( size ) ); 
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
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat( "MMM dd HH:mm", Locale.US );
			setDate( dateFormat.parse( mo + " " + day + " " + time ) );
		} catch ( ParseException e ) {
				// Maybe it is the format MMM dd yyyy
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat( "MMM dd yyyy", Locale.US );
					setDate( dateFormat.parse( mo + " " + day + " " + time ) );
				} catch ( ParseException ex ) {
					System.out.println("Syntax error parsing date: " + ex.getMessage());
					setDate( new Date() );
			}
		}
		if ( st.hasMoreElements() )
			{
			// name
			String tmp = st.nextToken( "\r\n" );		// get the rest of the line - take care of filenames with spaces
			setName( tmp.trim() );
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
	public int getSize()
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
	private void setSize( int size )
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
