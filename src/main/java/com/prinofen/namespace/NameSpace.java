package com.prinofen.namespace;

import com.prinofen.ftpsession.FTPSession;
import com.prinofen.ftpsession.FtpSessionException;
import com.prinofen.misc.GlobalConfig;
import com.prinofen.vars.RegisterItem;
import com.prinofen.vars.VarInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * NameSpace is the implementation of VarLookupInterface.
 * 
 *
 */
public class NameSpace implements VarLookupInterface
{
	protected String configName;
	protected Hashtable vars;
	protected Vector regs;
	protected VerInfo info;
	protected int access;
	protected boolean fUnity;
	protected Locale locale; // locale associated with NameSpace.txt..
	
    /**
     * Create a default empty namespace.
     * The NameSpace's locale is the GlobalConfig Locale.
     */
	public NameSpace()
	{
		this( GlobalConfig.getLocale() );
	}
	
	/**
	 * Create an empty Namespace with the given locale.
	 * @param locale sets the Namespace locale used when downloading NameSpace.txt
	 */
	public NameSpace(Locale locale)
	{
		this.locale=locale;
		clear();
	}
	
	@Override
	public VerInfo getVerInfo()
	{
		return info;
	}
	
	@Override
	public int getAccessLevel()
	{
		return access;
	}
	
	@Override
	public VarInfo get(String name)
	{
		return (VarInfo) vars.get(name);
	}
	
	@Override
	public boolean isReadOnly(String address, int quantity)
	{
		String addrRegion;
		int addrOffset;
		
		try
		{
			int regionPos, offsetPos;
			if (address.charAt(0) == '%')
			{
				regionPos = 1;
				offsetPos = (Character.isDigit(address.charAt(2))) ? 2 : 3;
				// if unity, ignore bit selection
                if (fUnity)
                {
                	int idx=address.lastIndexOf('.');
                	if (idx>0)
                    	address = address.substring(0, idx);
                }
			}
			else
			{
				regionPos = 0;
				offsetPos = 1;
			}
			
			addrRegion = address.substring(regionPos, offsetPos);
			addrOffset = Integer.parseInt(address.substring(offsetPos));
			if (fUnity)
			{
				addrRegion = normalizeRegion(addrRegion);
			}
		}
		catch (Exception e)
		{
			return true;
		}
		
		int max = regs.size();
		for (int i = 0; i < max; ++i)
		{
			RegisterItem reg = (RegisterItem) regs.elementAt(i);
			if (reg.contains(addrRegion, addrOffset, quantity))
			{
				// This one is writeable!
				return false;
			}
		}
		return true;
	}
	
	@Override
	public Enumeration getSymbols()
	{
		return vars.elements();
	}
	
	public int getSymbolCount()
	{
		return vars.size();
	}
	
	public String getConfigName()
	{
		return configName;
	}
	
	/*
	 * init sets the namespace to the contents of host:namespacefile.
	 * Init clears all previous namespace content even when there is an error retrieving the namespacefile.
	 */
	public void init(InetAddress host) throws IOException
	{
		init(host.getHostAddress(), GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
	}
	
	/*
	 *  Init clears all previous namespace content even when there is an error retrieving the namespacefile.
	 */	
	public void init(String host, String user, String pwd) throws IOException
	{
		// remove previous data before reinitializing...
		clear();
		
		try
		{
			// CReate the session with the desired Locale
			FTPSession ftp = new FTPSession(locale, GlobalConfig.getFtpRoot());
			ftp.connectHost(host);
			
			try
			{
				ftp.login(user, pwd);
				ftp.setTransferMode(FTPSession.BINARY);
				
				InputStream input = ftp.getFile(GlobalConfig.getNamespaceFile());
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(input));
				
				try
				{
					init(reader);
				}
				finally
				{
					reader.close();
					ftp.readComplete();
				}
			}
			catch (IOException e)
			{
				clear();
				throw e;
			}
			catch (FtpSessionException e)
			{
				clear();
				throw e;
			}
			finally
			{
				try
				{
					ftp.quit();
				}
				catch (Exception e)
				{
				}
			}
		}
		catch (FtpSessionException e)
		{
			throw new IOException(e.getMessage());
		}
	}
	
	protected void clear()
	{
		vars = new Hashtable();
		regs = new Vector();
		info = null;
		access = 0;
		fUnity = false;
		configName = "";
	}
	
	protected void init(BufferedReader reader) throws IOException
	{
		info = new VerInfo();
		if (!info.readData(reader))
			info = null;
		
		// there will always be vars and reg items ....
		int nVars = Integer.parseInt(reader.readLine());
		for (int i = 0; i < nVars; ++i)
		{
			VarInfo v = new VarInfo();
			v.readData(reader);
			vars.put(v.getName(), v);
		}
		
		int nRegs = Integer.parseInt(reader.readLine());
		for (int i = 0; i < nRegs; ++i)
		{
			RegisterItem r = new RegisterItem();
			r.readData(reader);
			regs.addElement(r);
		}
		
		// The rest of this data may not be present depending on the server's version...
		
		configName=reader.readLine();
		
		try
		{
			access = Integer.parseInt(reader.readLine());
		}
		catch (Exception ignoreError)
		{
		}
		
		try
		{
			fUnity=Boolean.valueOf(reader.readLine()).booleanValue();
		}
		catch (Exception ignoreError)
		{
		}
		
		int nbComments=0;
		try
		{
			nbComments=Integer.parseInt(reader.readLine());
		}
		catch (Exception ignoreError)
		{
		}		
		
		for (int i=0; i < nbComments; ++i)
		{
			//Le commentaire est de la forme name|comment, soit deux tokens
			String s = reader.readLine();
			if (s==null) break; //En cas d'incoherence dans le nombre de commentaires
			StringTokenizer t =  new StringTokenizer(s, "|");
			String varName= new String(t.nextToken().getBytes(), "UTF-8");
			String varComment= new String(t.nextToken().getBytes(), "UTF-8");
			VarInfo v = (VarInfo) vars.get(varName);
			v.setComment(varComment);
		}
	}
	
	/**
	 * Maps Unity region names onto the register regions used by RegisterItem.
	 */
	static String normalizeRegion(String region)
	{
		if (region.equals("MD") || region.equals("MF") || region.equals("4"))
		{
			return "MW";
		}
		if (region.equals("SD") || region.equals("SF"))
		{
			return "SW";
		}
		if (region.equals("0"))
		{
			return "M";
		}
		return region;
	}
}
