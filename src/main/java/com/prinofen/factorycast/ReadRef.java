package com.prinofen.factorycast;

import java.io.Serializable;

/**
*
* A superclass of all the <tt>Read___</tt> objects of this package.
*
* @see Ref
*
**/
public abstract class ReadRef extends Ref implements Serializable {
	static final long serialVersionUID = 6039227376464916873L;

	private transient Object valueObj;
	private short qty = 1;
	private boolean fMultipleRanks = false;


	protected ReadRef(short idDataType) {
		super(idDataType);
	}

	/**
	* Gets the quantity of the PLC reference to be read.
	**/
	public short getQuantity() {
		return qty;
	}

	/**
	* Sets the quantity  of the PLC reference to be read.
	**/
	public void setQuantity(short qty) {
		setQuantity(qty, false);
	}

	/**
	* Sets the quantity of PLC reference to be read, and whether the range
	* spans multiple ranks.  A quantity that is not positive is ignored.
	**/
	public synchronized void setQuantity(short qty, boolean fMultipleRanks) {
		this.fMultipleRanks = fMultipleRanks;
		if (qty > 0) {
			Short oldval = new Short(this.qty);
			this.qty = qty;
			firePropertyChange("quantity", oldval, new Short(qty));
		}
	}

	protected final boolean isMultipleRanks() {
		return fMultipleRanks;
	}

	protected final Object getValueObject() {
		return valueObj;
	}

	protected void setValues(Object values) {
		Object oldvals = valueObj;
		valueObj = values;
		fireValuePropertyChange(oldvals);
	}

}
