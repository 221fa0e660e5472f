package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/*******************************************
 * Sets a Unsigned Short Set Object.<BR>
 */
public class SetUShort extends SetRef implements Serializable {
	
	static final long serialVersionUID = -3138462105561679102L;

	/**
	 * Constructor. Creates a SetUShort (internal Global reference).
	 */
	public SetUShort() {  // Default Reference - Global
		super(DT.USHORT);
	}
	
	/**
	 * Constructor. Creates a SetUShort.
	 * @param server Datalink Object Server to be linked to this Set Object.
	 */
	public SetUShort(ClientHandlerInterface server) {	
		super( server,DT.USHORT);
	}
	
	// JavaBean property - Value 
	/**
	 * Returns the first unsigned value of this register.
	 * @return the first value
	 */
	public short getValue() {
		return getValues()[0];
	}
	/**
	 * Sets the value of this Set Object.
	 * @param value the new value
	 */
	public void setValue(short value) {
		setNumberValue(new Short(value));
	}
	
	// JavaBean property - Values 
	/**
	 * Returns the unsigned values of this register.
	 * @return The values of this Set Object.
	 */
	public short[] getValues() {
		return (short[])getValueObject();
	}
	/**
	 * Returns a single value from this Set Object.
	 * @param index
	 * @return the value at the index
	 */
	public short getValues(int index) {
		return getValues()[index];
	}
	/**
	 * Sets the values of this Set Object.
	 * @param values
	 */
	public void setValues(short[] values) {
		Number temp[]=new Number[values.length];
		for(int i=0; i< values.length;i++)
          temp[i]= new Short(values[i]);
		setNumberValues(temp);
	}
	/**
	 * Sets a single value of this Set Object.
	 * @param index
	 * @param value
	 */
	public void setValues(int index, short value) {
		setNumberValues(index,new Short(value));
	}
	
	
	/**
	 * Fires the "value" (single element only) and "values" property changes.
	 * @param oldValues previous values
	 *
	 */
	protected void fireValuePropertyChange(Object oldValues) {

	    short[] newValues = getValues();
	    if(newValues.length ==1)
	      firePropertyChange("value", null, new Short(newValues[0]));
	    firePropertyChange("values", null, newValues);
	}
	
}
