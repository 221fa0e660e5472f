package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
*
* Sets a range of PLC byte (8-bit unsigned integer) references.
*
* @see SetRef#setNumberValues(Number[])
*
**/
public class SetShort extends SetRef implements Serializable {
	static final long serialVersionUID = -962117115740160393L;


	public SetShort() {
		super(DT.SHORT);
	}


	public SetShort(ClientHandlerInterface server) {
		super(server, DT.SHORT);
	}









	/**
	* Gets the value of the first value in the range of references.
	**/
	public byte getValue() {
		return getValues()[0];
	}

	/**
	* Sets the value.
	**/
	public void setValue(byte value) {
		setNumberValue(new Byte(value));
	}


	/**
	* Gets the array of values which are represented by this range of PLC references.
	**/
	public byte[] getValues()  {return (byte[])getValueObject();}

	/**
	* Gets a value represented by this reference.
	**/
	public byte getValues(int index) {return getValues()[index];}



	/**
	* Sets the array of values which are represented by this range of PLC references.
	* The quantity is the size of this array.
	**/
	public void setValues(byte[] values)  {
		Number[] numbers = new Number[values.length];
		for (int i = 0; i < values.length; i++) {
			numbers[i] = new Byte(values[i]);
		}
		setNumberValues(numbers);
	}

	/**
	* Sets the value at the given <i>zero</i>-based index.
	**/
	public void setValues(int index, byte value)  {
		setNumberValues(index, new Byte(value));
	}


	protected void fireValuePropertyChange(Object oldvals) {
		byte[] values = getValues();
		if (values.length == 1) {
			firePropertyChange("value", null, new Byte(values[0]));
		}
		firePropertyChange("values", null, values);
	}


}
