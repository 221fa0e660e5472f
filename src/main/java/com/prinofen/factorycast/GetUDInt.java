/*
 * Reads DT.UDINT data as Java long values: getValues() casts getValueObject() to long[], and
 * getValue() and the indexed getter read from it. Listeners get the array under "values" and, for
 * one element, that element boxed as Long under "value".
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetUDInt extends GetRef implements Serializable
{


    static final long serialVersionUID = 5427529956072201253L;


    public GetUDInt()
    {
        super(DT.UDINT);
    }
    public GetUDInt(ClientHandlerInterface server)
    {
        super(server, DT.UDINT);
    }
    public long getValue()
    {
        return getValues()[0];
    }
    public long[] getValues()
    {
        long[] values = (long[])getValueObject();
        // A null value object yields a zero-filled long[] of getQuantity() length, made fresh on
        // each call, so writes to it are lost.
        if (values == null)
        {
            values = new long[getQuantity()];
        }
        return values;
    }
    public long getValues(int index)
    {
        return getValues()[index];
    }
    protected void fireValuePropertyChange(Object oldvals)
    {
        // Update the getValue() property if getValues() has one element.
        long[] values = getValues();
        if (values.length == 1)
            firePropertyChange("value", null, new Long(values[0]));
        firePropertyChange("values", null, values);
    }
}
