package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetBool extends GetRef implements Serializable
{
    static final long serialVersionUID = -6379252144332884635L;


    public GetBool()
    {
        super(DT.BOOL);
    }
    public GetBool(ClientHandlerInterface server)
    {
        super(server, DT.BOOL);
    }
    
    /**
     * get first value of boolean type variable
     */
    public boolean getValue()
    {
        return getValues()[0];
    }
    /**
     * get array of boolean value
     */
    public boolean[] getValues()
    {
        boolean[] values = (boolean[])getValueObject();
        if (values == null)
        {
            values = new boolean[getQuantity()];
        }
        return values;
    }
    /**
     * return the element at index of the read values
     * @param index int
     * @return boolean
     */
    public boolean getValues(int index)
    {
        return getValues()[index];
    }

    protected void fireValuePropertyChange(Object oldvals)
    {
        // Update the getValue() property if getValues() has one element.
        boolean[] values = getValues();
        if (values.length == 1)
            firePropertyChange("value", null, new Boolean(values[0]));
        firePropertyChange("values", null, values);
    }
}
