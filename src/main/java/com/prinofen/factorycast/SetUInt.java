package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/*******************************************
 * Sets a Unsigned Integer Set Object.<BR>
 */
public class SetUInt extends SetRef implements Serializable {
	
	static final long serialVersionUID = 3577045743081628722L;
	/**
	 * Constructor. Creates a SetUInt (internal Global reference).
	 */
	public SetUInt() {  // Default Reference - Global
		super(DT.UINT);
	}
	
	/**
	 * Constructor. Creates a SetUInt.
	 * @param server Datalink Object Server to be linked to this Set Object.
	 */
	public SetUInt(ClientHandlerInterface server) {	
		super( server,DT.UINT);
	}
	
	// JavaBean property - Value 
	/**
	 * Returns the first unsigned value of this register.
	 * @return the first value
	 */
	public int getValue() {
		return getValues()[0];
	}
	/**
	 * Sets the value of this Set Object.
	 * @param value the new value
	 */
	public void setValue(int value) {
		setNumberValue(new Integer(value));
	}
	
	// JavaBean property - Values 
	/**
	 * Returns the unsigned values of this register.
	 * @return The values of this Set Object.
	 */
	public int[] getValues() {
		return (int[])getValueObject();
	}
	/**
	 * Returns a single value from this Set Object.
	 * @param index
	 * @return the value at the index
	 */
	public int getValues(int index) {
		return getValues()[index];
	}
	/**
	 * Sets the values of this Set Object.
	 * @param values
	 */
	public void setValues(int[] values) {
		Number temp[]=new Number[values.length];
		for(int i=0; i< values.length;i++)
          temp[i]= new Integer(values[i]);
		setNumberValues(temp);
	}
	/**
	 * Sets a single value of this Set Object.
	 * @param index
	 * @param value
	 */
	public void setValues(int index, int value) {
		setNumberValues(index,new Integer(value));
	}
	
	
	/**
	 * Fires the "value" (single element only) and "values" property changes.
	 * @param oldValues previous values
	 *
	 */
	protected void fireValuePropertyChange(Object oldValues) {

	    int[] newValues = getValues();
	    if(newValues.length ==1)
	      firePropertyChange("value", null, new Integer(newValues[0]));
	    firePropertyChange("values", null, newValues);
	}
	
}
