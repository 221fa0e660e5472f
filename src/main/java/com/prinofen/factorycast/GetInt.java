/*
 * Reads DT.INT data as Java short values, with every getter going through getValues(), which casts
 * getValueObject() to short[]. Listeners get the array under "values" and, for a single element,
 * that element boxed as Short under "value".
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetInt extends GetRef implements Serializable
{
    static final long serialVersionUID = 4082470711605623279L;

    public GetInt()
    {
        super(DT.INT);
    }
    public GetInt(ClientHandlerInterface server)
    {
        super(server, DT.INT);
    }
    public short getValue()
    {
        return getValues()[0];
    }
    public short[] getValues()
    {
        short[] values = (short[])getValueObject();
        if (values == null)
        {
            values = new short[getQuantity()];
        }
        return values;
    }
    public short getValues(int index)
    {
        return getValues()[index];
    }
    protected void fireValuePropertyChange(Object oldvals)
    {
        // Update the getValue() property if getValues() has one element.
        short[] values = getValues();
        if (values.length == 1)
            firePropertyChange("value", null, new Short(values[0]));
        firePropertyChange("values", null, values);
    }
}
