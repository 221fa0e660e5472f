/*
 * Reads DT.UINT data as Java int values: all getters go through getValues(), which casts
 * getValueObject() to int[]. fireValuePropertyChange fires "values" with the array and, when it
 * has exactly one element, "value" with that element as an Integer.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetUInt extends GetRef implements Serializable
{


    static final long serialVersionUID = -8611916331256897550L;

    public GetUInt()
    {
        super(DT.UINT);
    }
    public GetUInt(ClientHandlerInterface server)
    {
        super(server, DT.UINT);
    }
    public int getValue()
    {
        // Always reads element 0, so a getQuantity() of zero with no value object gives an empty
        // array and an ArrayIndexOutOfBoundsException.
        return getValues()[0];
    }
    public int[] getValues()
    {
        int[] values = (int[])getValueObject();
        if (values == null)
        {
            values = new int[getQuantity()];
        }
        return values;
    }
    public int getValues(int index)
    {
        return getValues()[index];
    }
    protected void fireValuePropertyChange(Object oldvals)
    {
        // Update the getValue() property if getValues() has one element.
        int[] values = getValues();
        if (values.length == 1)
            firePropertyChange("value", null, new Integer(values[0]));
        firePropertyChange("values", null, values);
    }
}
