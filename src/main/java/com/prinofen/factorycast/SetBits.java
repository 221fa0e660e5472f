package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;
import java.util.BitSet;

/**
*
* Sets a range of PLC references as one or more groups of bits.
*
* @see GetBits
*
**/
public class SetBits extends SetRef implements Serializable {
	static final long serialVersionUID = -4211260980049956054L;


	private BitSet bitset;
	private short qty = 1;



	public SetBits() {
		super(DT.UNDEFINED);
	}


	public SetBits(ClientHandlerInterface server) {
		super(server, DT.UNDEFINED);
	}






	/**
	* Gets the quantity of the PLC reference to receive.
	**/
	public short getQuantity() {
		return qty;
	}

	/**
	* Sets the quantity of the PLC reference to receive.
	**/
	public synchronized void setQuantity(short qty) {
		if (this.qty != qty && qty > 0) {
			Short oldval = new Short(this.qty);
			this.qty = qty;
			clearValueObject();
			fireQuantityPropertyChange(oldval);
		}
	}





	/**
	* Sets the value.
	**/
	public synchronized void setValue(BitSet value) {
		if (value != null) {
			BitSet oldval = bitset;
			bitset = (BitSet)value.clone();
			clearValueObject();
			fireValuePropertyChange(oldval);
		}
	}

	/**
	* Gets the value.
	**/
	public BitSet getValue() {
		return (bitset != null) ? (BitSet)bitset.clone() : new BitSet();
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
		firePropertyChange("value", oldvals, bitset.clone());
	}


	protected void validateDatatype(short idDataType) throws BadDataTypeException {
		// This call throws an error if the data type is invalid:
		GetBits.getBitsPerValue(idDataType);
	}



	protected final Number[] getNumberValues() {
		int bitsPerValue;
		try {
			bitsPerValue = GetBits.getBitsPerValue(getValueType());
		} catch (BadDataTypeException e) {
			return null;
		}
		// Bits are packed into each value starting from the most significant bit
		int mask = 1 << (bitsPerValue - 1);
		BitSet bits = getValue();
		Number[] values = new Number[qty];
		for (int i = 0, cBits = 0; i < qty; i++) {
			int value = 0;
			for (int j = 0; j < bitsPerValue; j++) {
				if (bits.get(cBits++)) {
					value |= (mask >>> j);
				}
			}
			values[i] = new Integer(value);
		}
		return values;
	}

}
