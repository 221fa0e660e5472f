package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
 * A Set Object holding 32 bit 0 to 4,294,967,295 unsigned integer values.
 */
public class SetUDInt extends SetRef implements Serializable {

	static final long serialVersionUID = -1764062459195921928L;

	/**
	 * Constructor. Creates a SetUDInt.
		 */
	public SetUDInt() {  // Default Reference - Global
		super(DT.UDINT);
	}
	
	/**
	 * Constructor. Creates a SetUDInt. 
	 * @param server Server object to associate with this SetUDInt.
		 */
	public SetUDInt(ClientHandlerInterface server) {	
		super( server,DT.UDINT);
	}
	
	// JavaBean property - Value 
	/**
	 * Returns the first value of this register.
	 * @return register value
	 */
	public long getValue() {
		return getValues()[0];
	}

	/**
	 * Sets the value of this register to the supplied value.
	 * @param value register value
	 */
	public void setValue(long value) {
		setNumberValue(new Long(value));
	}
	
	// JavaBean property - Values 
	/**
	 * Returns an array of the current 32 bit unsigned values for this register object. 
	 * @return an array of the current 32 bit unsigned values for this register object.
	 */
	public long[] getValues() {
		return (long[])getValueObject();
	}
	
	/**
	 * Returns the current 32 bit unsigned value of this register object at the specified offset.
	 * @param index index of the 32 bit unsigned value of this register object
	 * @return the 32 bit unsigned value of this register
	 */
	public long getValues(int index) {
		return getValues()[index];
	}
	
	/**
	 * Sets the values of this register array to the supplied values.
	 * @param values array of register values
	 */
	public void setValues(long[] values) {
		Number temp[]=new Number[values.length];
		for(int i=0; i< values.length;i++)
          temp[i]= new Long(values[i]);
		setNumberValues(temp);
	}
	
	/**
	 * Sets the 32 bit value of this register array at the specified offset to the supplied value.
	 * @param offset offset of the register array
	 * @param value 32 bit unsigned int value
	 */
	public void setValues(int offset, long value) {
		setNumberValues(offset,new Long(value));
	}
	
	
	/**
	 * Fires the "value" (single element only) and "values" property changes.
	 * @param oldValues previous values
	 */
	protected void fireValuePropertyChange(Object oldValues) {

	    long[] newValues = getValues();
	    if(newValues.length ==1)
	      firePropertyChange("value", null, new Long(newValues[0]));
	    firePropertyChange("values", null, newValues);
	}
	
}
