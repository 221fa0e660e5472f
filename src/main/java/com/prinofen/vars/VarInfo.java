package com.prinofen.vars;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.StringTokenizer;

/*
 * VarInfo contains the attributes How to access a variable on the Modbus Server.
 * 
 * @see com.prinofen.namespace.NameSpace
 * 
 */
public class VarInfo implements Serializable
{
    
    static final long serialVersionUID = 5514404605200016864L;
    
    private String name;
    private String address;
    private long idSymbol;
    private int offset;
    private int idDataType;
    private short variableType;
    private short symbolType;
    private boolean readOnly;
    //deprecated attributes used for backward compatibility
    private int symbolID; 
    private short dataType;
    
    // Optional attributes
    private String networkAddress;
    private String group;
    private String unit;
    private String scale;
    private String comment;
    
    public VarInfo()
    {
    }
     
    public VarInfo(String name, String address, long symbolID,
                    int offset, int dataType, short variableType, short symbolType,
                    boolean readOnly, String networkAddress, String group, String unit, String scale)
    {
        this.name = name;
        this.address = address;
        this.idSymbol = symbolID;
        this.offset = offset;
        this.idDataType = dataType;
        this.variableType = variableType;
        this.symbolType = symbolType;
        this.readOnly = readOnly;
        this.networkAddress = networkAddress;
        this.group = group;
        this.unit = unit;
        this.scale = scale;
    }
    
    public String getNetworkAddress()
    {
        return networkAddress;
    }
    
    public String getUnit()
    {
        return unit;
    }
    
    public String getScale()
    {
        return scale;
    }
    
    public String getGroup()
    {
        return group;
    }
    
    public String getName() 
    {
        return name;
    }

    public String getAddress() 
    {
        return address;
    }

    public long getSymbolID()
    {
        return idSymbol;
    }

    public int getOffset() 
    {
        return offset;
    }

    public short getDataType() 
    {
        return (short) idDataType;
    }

    public short getMaxStrLen() 
    {
        return (short) (idDataType >> 16); // Return the length part of the VarIDType
    }

    public short getVariableType() 
    {
        return variableType;
    }

    public short getSymbolType() 
    {
        return symbolType;
    }

    public boolean isReadOnly() 
    {
        return readOnly;
    }

    public void setReadOnly(boolean rdOnly)
    {
        this.readOnly = rdOnly;
    }
    
    public String getComment()
    {
        return comment;
    }
    
    public void setComment(String comment)
    {
        this.comment = comment;
    }

    /**
     * Write this VarInfo to a stream
     */
    public void writeData(PrintWriter os) throws IOException
    {
        os.print("|" + name);
        os.print("|" + address);
        os.print("|" + idSymbol);
        os.print("|" + offset);
        os.print("|" + idDataType);
        os.print("|" + variableType);
        os.print("|" + symbolType);
        os.print("|" + readOnly);
        os.print("|" + networkAddress);
        os.print("|" + group);
        os.print("|" + unit);
        os.println("|" + scale);
    }

    /**
     * Read the data from a stream into this variable
     * @param is the stream
     * @return false, if the end of the stream was reached
     * @throws IOException, when it happens reading from the stream
     */
    public boolean readData(BufferedReader is) throws IOException
    {
        String s = is.readLine();
        if (s == null)
        {
            return false;
        }
    
        StringTokenizer t = new StringTokenizer(s, "|");
        name = new String(t.nextToken().getBytes(), "UTF-8");
        address = t.nextToken();
        idSymbol = Long.parseLong(t.nextToken());
        offset = Integer.parseInt(t.nextToken());
        idDataType = Integer.parseInt(t.nextToken());
        variableType = Short.parseShort(t.nextToken());
        symbolType = Short.parseShort(t.nextToken());
        readOnly = Boolean.valueOf(t.nextToken()).booleanValue();

        // the optional attributes may be missing
        try
        {
        	networkAddress = t.nextToken();
        	group = t.nextToken();
        	unit = t.nextToken();
        	scale = t.nextToken();
        }
        catch (Exception e)
        {
        }
        return true;
    }
    
    /**
     * Take care of older objects that still carry the deprecated symbolID and dataType attributes.
     * This method is automatically called by the Java object serialization code.
     */
    private void readObject(ObjectInputStream stream ) throws IOException
    {
        try
        {
			//Let Java do the work...
            stream.defaultReadObject();
			
			//move the deprecated values into the current attributes
			if(symbolID != 0)
			{
				idSymbol=symbolID;
				symbolID=0;
			}
			if(dataType != 0)
			{
				idDataType=dataType;
				dataType=0;
			}
        }
        catch (ClassNotFoundException e)
        {
            System.err.println("ClassNotFoundException reading VarInfo object: " + e.getMessage());
        }
    }
}
