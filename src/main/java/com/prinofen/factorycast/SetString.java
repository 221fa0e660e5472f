package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
*
* Sets a range of PLC references holding the characters of a string.
*
* <p>This object uses the "quantity" property to determine the size of the range of PLC 
* references.</p>
*
* @see SetRef#setNumberValues(Number[])
*
**/
public class SetString extends SetRef implements Serializable {
	static final long serialVersionUID = 574447952539972163L;


	public SetString() {
		super(DT.STR);
	}


	public SetString(ClientHandlerInterface server) {
		super(server, DT.STR);
	}







	/**
	* Gets the current value of this string, up to the first zero byte.
	**/
	public String getValue() {
		byte[] value = (byte[])getValueObject();
		return new String(value, 0, GetString.strlen(value));
	}


	/**
	* Sets the value of the string.  The size of the string is specified by the "quantity"
	* property.  A string having a larger number of characters will be silently truncated,
	* and a shorter one is padded with zeros.
	*
	**/
	public void setValue(String value) {
		setStringValue(value.getBytes(), getQuantity());
	}


	/**
	* Sets the quantity to the specified number, truncating or zero-padding the current
	* value to that length.
	**/
	public void setQuantity(short maxlen) {
		setStringValue((byte[])getValueObject(), maxlen);
	}


	protected void fireValuePropertyChange(Object oldvals) {
		firePropertyChange("value", null, getValue());
	}


	private void setStringValue(byte[] value, int maxlen) {
		Number[] nValues = new Number[maxlen];
		for (int i = 0; i < maxlen; i++) {
			nValues[i] = (i < value.length ? new Byte(value[i]) : new Byte((byte)0));
		}
		setNumberValues(nValues);
	}


	private void readObject(ObjectInputStream stream) throws IOException {
		try {
			stream.defaultReadObject();
			if (getNumberValues() == null) {
				setStringValue(strval.getBytes(), strval.length());
			}
		} catch (ClassNotFoundException e) {
			System.err.println("ClassNotFoundException reading SetString object: "
					 + e.getMessage());
		}
	}


}
