package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
*
* Sets a range of PLC double-register (32-bit single float) references.
*
* @see SetRef#setNumberValues(Number[])
*
**/
public class SetReal extends SetRef implements Serializable {
	static final long serialVersionUID = 6095456471486067865L;


	public SetReal() {
		super(DT.REAL);
	}




	public SetReal(ClientHandlerInterface server) {
		super(server, DT.REAL);
	}









	/**
	* Gets the value of the first PLC double-register value in the range of references.
	**/
	public float getValue() {
		return getValues()[0];
	}

	/**
	* Sets the value.
	**/
	public void setValue(float value) {
		setNumberValue(new Float(value));
	}



	/**
	* Gets the array of values which are represented by this range of PLC references.
	**/
	public float[] getValues()  {return (float[])getValueObject();}

	/**
	* Gets one value represented by this reference.
	**/
	public float getValues(int index) {return getValues()[index];}



	/**
	* Sets the array of values which are represented by this range of PLC references.
	* The quantity is the size of this array.
	**/
	public void setValues(float[] values)  {
		Number[] numbers = new Number[values.length];
		for (int i = 0; i < values.length; i++) {
			numbers[i] = new Float(values[i]);
		}
		setNumberValues(numbers);
	}

	/**
	* Sets the value at the given <i>zero</i>-based index.
	**/
	public void setValues(int index, float value)  {
		setNumberValues(index, new Float(value));
	}



	protected void fireValuePropertyChange(Object oldvals) {
		float[] values = getValues();
		if (values.length == 1) {
			firePropertyChange("value", null, new Float(values[0]));
		}
		firePropertyChange("values", null, values);
	}

}
