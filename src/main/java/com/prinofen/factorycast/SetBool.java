package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
*
* Sets a range of PLC boolean (single-bit) references.
*
* @see SetRef#setNumberValues(Number[])
*
**/
public class SetBool extends SetRef implements Serializable {
	static final long serialVersionUID = -5842231542723535794L;


	public SetBool() {
		super(DT.BOOL);
	}



	public SetBool(ClientHandlerInterface server) {
		super(server, DT.BOOL);
	}








	/**
	* Gets the value of the first boolean value in the range of PLC references.
	**/
	public boolean getValue() {
		return getValues()[0];
	}

	/**
	* Sets the value.
	**/
	public void setValue(boolean value) {
		setNumberValue(new Byte(value ? (byte)1 : (byte)0));
	}



	/**
	* Gets the array of values which are represented by this range of PLC references.
	**/
	public boolean[] getValues()  {return (boolean[])getValueObject();}

	/**
	* Gets one boolean value represented by this reference.
	**/
	public boolean getValues(int index) {return getValues()[index];}



	/**
	* Sets the array of values which are represented by this range of PLC references.
	* The quantity is the size of this array.
	**/
	public void setValues(boolean[] values)  {
		Number[] numbers = new Number[values.length];
		for (int i = 0; i < values.length; i++) {
			numbers[i] = new Byte(values[i] ? (byte)1 : (byte)0);
		}
		setNumberValues(numbers);
	}

	/**
	* Sets the boolean value at the given <i>zero</i>-based index.
	**/
	public void setValues(int index, boolean value)  {
		setNumberValues(index, new Byte(value ? (byte)1 : (byte)0));
	}


	protected void fireValuePropertyChange(Object oldvals) {
		boolean[] values = getValues();
		if (values.length == 1) {
			firePropertyChange("value", null, new Boolean(values[0]));
		}
		firePropertyChange("values", null, values);
	}



}
