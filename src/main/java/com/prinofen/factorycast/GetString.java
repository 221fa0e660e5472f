/*
 * Reads DT.STR data held as a byte array and returns it as a String cut at the first zero byte.
 * Listeners get that String under "value", and there is no "values" property.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetString extends GetRef implements Serializable
{

// Attributes

    static final long serialVersionUID = 5929238514859978546L;

	
    public GetString()
    {
        super(DT.STR);
    }
	
    public GetString(ClientHandlerInterface server)
    {
        super(server, DT.STR);
    }
	
    public String getValue()
    {
        byte[] value = (byte[])getValueObject();
        if (value == null)
        {
            return new String();
        }
        // Decodes only the bytes before the terminator with the platform default charset; e.g.
        // {65, 66, 0, 67} gives "AB".
        return new String(value, 0, strlen(value));
    }

    protected void fireValuePropertyChange(Object oldvals)
    {
        firePropertyChange("value", null, getValue());
    }

    // length up to the first zero byte
    static int strlen(final byte[] str)
    {
        // With no zero byte, the whole array length is used.
        int end = 0;
        while (end < str.length && str[end] != 0)
            end++;
        return end;
    }
}
