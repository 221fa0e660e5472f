/*
 * Reads DT.REAL data as Java float values: every getter goes through getValues(), which casts
 * getValueObject() to float[] or, when that is null, builds a zero-filled float[] of getQuantity()
 * length.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetReal extends GetRef implements Serializable
{
    static final long serialVersionUID = -608816137282813964L;

    public GetReal()
    {
        super(DT.REAL);
    }
    public GetReal(ClientHandlerInterface server)
    {
        super(server, DT.REAL);
    }
    public float getValue()
    {
        return getValues()[0];
    }
    public float[] getValues()
    {
        float[] values = (float[])getValueObject();
        if (values == null)
        {
            values = new float[getQuantity()];
        }
        return values;
    }
    public float getValues(int index)
    {
        return getValues()[index];
    }
    protected void fireValuePropertyChange(Object oldvals)
    {
        // Update the getValue() property if getValues() has one element.
        float[] values = getValues();
        // A "value" event fires only for a one-element array; e.g. a quantity of 1 gives "value"
        // then "values", while a quantity of 3 gives just "values".
        if (values.length == 1)
            firePropertyChange("value", null, new Float(values[0]));
        firePropertyChange("values", null, values);
    }
}
