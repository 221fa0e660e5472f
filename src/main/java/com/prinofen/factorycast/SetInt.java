package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
*
* Sets a range of PLC 16-bit registers.
*
* @see SetRef#setNumberValues(Number[])
*
**/
public class SetInt extends SetRef implements Serializable {
	static final long serialVersionUID = -4188886274421026525L;


	public SetInt() {
		super(DT.INT);
	}



	public SetInt(ClientHandlerInterface server) {
		super(server, DT.INT);
	}









	/**
	* Gets the value of the first value in the range of register references.
	**/
	public short getValue() {
		return getValues()[0];
	}

	/**
	* Sets the value.
	**/
	public void setValue(short value) {
		setNumberValue(new Short(value));
	}


	/**
	* Gets the array of values which are represented by this range of PLC references.
	**/
	public short [] getValues()  {return (short [])getValueObject();}

	/**
	* Gets a 16-bit value represented by this reference.
	**/
	public short getValues(int index) {return getValues()[index];}



	/**
	* Sets the array of values which are represented by this range of PLC references.
	* The quantity is the size of this array.
	**/
	public void setValues(short [] values)  {
		Number[] numbers = new Number[values.length];
		for (int i = 0; i < values.length; i++) {
			numbers[i] = new Short(values[i]);
		}
		setNumberValues(numbers);
	}

	/**
	* Sets the value at the given <i>zero</i>-based index.
	**/
	public void setValues(int index, short value)  {
		setNumberValues(index, new Short(value));
	}


	protected void fireValuePropertyChange(Object oldvals) {
		short[] values = getValues();
		if (values.length == 1) {
			firePropertyChange("value", null, new Short(values[0]));
		}
		firePropertyChange("values", null, values);
	}


}
