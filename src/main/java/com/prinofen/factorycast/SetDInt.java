package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
*
* Sets a range of PLC double-register (32-bit signed integer) references.
*
* @see SetRef#setNumberValues(Number[])
*
**/
public class SetDInt extends SetRef implements Serializable {
	static final long serialVersionUID = 5683024649743340898L;


	public SetDInt() {
		super(DT.DINT);
	}



	public SetDInt(ClientHandlerInterface server) {
		super(server, DT.DINT);
	}









	/**
	* Gets the value of the first PLC double-register value in the range of references.
	**/
	public int getValue() {
		return getValues()[0];
	}

	/**
	* Sets the value.
	**/
	public void setValue(int value) {
		setNumberValue(new Integer(value));
	}



	/**
	* Gets the array of values which are represented by this range of PLC references.
	**/
	public int[] getValues()  {return (int[])getValueObject();}

	/**
	* Gets one value represented by this reference.
	**/
	public int getValues(int index) {return getValues()[index];}



	/**
	* Sets the array of values which are represented by this range of PLC references.
	* The quantity is the size of this array.
	**/
	public void setValues(int[] values)  {
		Number[] numbers = new Number[values.length];
		for (int i = 0; i < values.length; i++) {
			numbers[i] = new Integer(values[i]);
		}
		setNumberValues(numbers);
	}

	/**
	* Sets the value at the given <i>zero</i>-based index.
	**/
	public void setValues(int index, int value)  {
		setNumberValues(index, new Integer(value));
	}



	protected void fireValuePropertyChange(Object oldvals) {
		int[] values = getValues();
		if (values.length == 1) {
			firePropertyChange("value", null, new Integer(values[0]));
		}
		firePropertyChange("values", null, values);
	}

}
