/*
 * Reads DT.SHORT data as Java byte values: getValues() casts getValueObject() to byte[], and
 * getValue() and getValues(int) index into that result. fireValuePropertyChange reports the array
 * as "values" and, for a single element, that element as "value".
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetShort extends GetRef implements Serializable
{

// Attributes

    static final long serialVersionUID = 8941735479426749778L;

    public GetShort()
    {
        super(DT.SHORT);
    }
    public GetShort(ClientHandlerInterface server)
    {
        super(server, DT.SHORT);
    }
    public byte getValue()
    {
        return getValues()[0];
    }
    public byte[] getValues()
    {
        byte[] values = (byte[])getValueObject();
        if (values == null)
        {
            values = new byte[getQuantity()];
        }
        return values;
    }
    public byte getValues(int index)
    {
        // The index is not checked here, so one outside the array's bounds throws
        // ArrayIndexOutOfBoundsException.
        return getValues()[index];
    }
    protected void fireValuePropertyChange(Object oldvals)
    {
        // Update the getValue() property if getValues() has one element.
        byte[] values = getValues();
        if (values.length == 1)
            firePropertyChange("value", null, new Byte(values[0]));
        firePropertyChange("values", null, values);
    }
}
