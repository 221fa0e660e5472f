package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
*
* Represents a value for a range of PLC references whose data type is
* indicated by the value type.
*
**/
public class SetNumber extends SetRef implements Serializable {
	static final long serialVersionUID = 4348888481677211695L;



	public SetNumber() {
		super(DT.UNDEFINED);
	}



	public SetNumber(ClientHandlerInterface server) {
		super(server, DT.UNDEFINED);
	}








	/**
	* Gets the value of the first value in the range of register references.
	**/
	public Number getValue() {
		return getNumberValues()[0];
	}

	/**
	* Sets the value.
	**/
	public void setValue(Number value) {
		setNumberValue(value);
	}


	/**
	* Gets the array of values which are represented by this range of PLC references.
	**/
	public Number[] getValues()  {return getNumberValues();}

	/**
	* Gets one value represented by this reference.
	**/
	public Number getValues(int index) {return getNumberValues()[index];}



	/**
	* Sets the array of values which are represented by this range of PLC references.
	* The quantity is the size of this array.
	**/
	public void setValues(Number values[])  {
		setNumberValues(values);
	}

	/**
	* Sets the value at the given <i>zero</i>-based index.
	**/
	public void setValues(int index, Number value)  {
		setNumberValues(index, value);
	}


	/**
	* Sets the data type.  The default is 0.
	*
	* @see <tt>com.prinofen.dt.DT</tt>
	**/
	public void setDatatype(short idDataType) {
		super.setDatatype(idDataType);
	}





	protected void fireValuePropertyChange(Object oldvals) {
		Number[] values = getValues();
		if (values.length == 1) {
			firePropertyChange("value", null, values[0]);
		}
		firePropertyChange("values", null, values);
	}


	protected void validateDatatype(short idDataType) throws BadDataTypeException {
		// Strings cannot be sent as numbers:
		if (idDataType == DT.STR) {
			throw new BadDataTypeException(DT.toName(idDataType));
		}
	}



}
