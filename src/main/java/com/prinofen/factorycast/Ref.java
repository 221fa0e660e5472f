package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.vars.VarInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
*
* A superclass of all the <tt>Read___</tt> and <tt>Set___</tt> objects which
* represent values in the PLC.
*
**/
public abstract class Ref implements Serializable {
	static final long serialVersionUID = 8742209513681298795L;

	private String address = "";
	private String m_netAddr = "";
	private short idDataType;
	private transient short idValueType;
	private PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);


	protected transient ClientHandlerInterface server;


	protected Ref(short idDataType) {
		this.idDataType = idDataType;
	}

	/**
	* Gets the status of the operation.  This implementation always returns 0.
	**/
	public int getStatus() {
		return 0;
	}

	/**
	* Gets the address of the destination PLC.
	**/
	public String getNetAddr() {
		return m_netAddr;
	}

	/**
	* Gets the address of the PLC reference represented by this object.
	* For example, if <tt>getNetAddr</tt> returns the PLC address "<tt>1.4.6</tt>" and
	* <tt>getAddress</tt> returns "<tt>00001</tt>", then this object represents
	* 00001, a discrete reference, in the PLC with the address "<tt>1.4.6</tt>".
	**/
	public String getAddress() {return address;}

	public VarInfo getVarInfo(String address) {
		VarInfo var = null;
		if (server != null) {
			try {
				var = server.getVarLookup().get(address);
			} catch (Exception e) {
				System.out.println("getVarInfo exception for Ref object: " + address);
			}
		}
		return var;
	}


	/**
	* Gets the data type of this reference.
	*
	* @see <tt>com.prinofen.dt.DT</tt>
	**/
	public short getDatatype() {return idDataType;}

	/**
	* Gets the "value type" - one of the data types defined in the interface
	* <tt>com.prinofen.dt.DT</tt>.  This method returns the data type
	* used to set this reference the last time it was included in a request to
	* PLC.  The value type will always be the same as the data type unless the
	* data type is 0.  If the data type is 0, then the value type will be
	* non-zero only when it is possible and reasonable to automatically
	* determine the data type of a reference at real PLC address.
	*
	* @see DT
	*
	**/
	public short getValueType() {return idValueType;}

	/**
	* Sets the address of the destination PLC on the network.  Examples of common
	* address are "<tt>1.2.5</tt>", "<tt>AS-B825-040.13</tt>", "<tt>SA85.69</tt>",
	* and "<tt>67.5</tt>".
	**/
	public void setNetAddr(String netAddr) {
		String oldval = m_netAddr;
		m_netAddr = netAddr;
		firePropertyChange("netAddr", oldval, m_netAddr);
	}


	/**
	* Sets the address in the destination PLC represented by this object.
	* For example, if <tt>getNetAddr</tt> returns the PLC address "<tt>1.4.6</tt>" and
	* <tt>getAddress</tt> returns "<tt>00001</tt>", then this object represents
	* 00001, a discrete reference, in the PLC with the address "<tt>1.4.6</tt>".
	**/
	public void setAddress(String newAddress)  {
		String oldval = address;
		address = newAddress;
		firePropertyChange("address", oldval, address);
	}


	/**
	* Adds a listener to be notified of any changes in this Serializable object.
	*/
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		boundSupport.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		boundSupport.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
		boundSupport.firePropertyChange(property, oldValue, newValue);
	}

	protected void setDatatype(short idNewType) {
		Short oldval = new Short(idDataType);
		idDataType = idNewType;
		firePropertyChange("datatype", oldval, new Short(idDataType));
	}

	protected void setValueType(short idValueType) {
		this.idValueType = idValueType;
	}



	protected abstract Object getValueObject();

	protected abstract void fireValuePropertyChange(Object oldvals);


	protected void validateDatatype(short idDataType) throws BadDataTypeException {
		// Overridden by SetRef subclasses for which the data types have restrictions.
	}

	protected final void checkDatatype(short valueType) throws BadDataTypeException {
		if (idDataType != 0 && idDataType != valueType) {
			throw new BadDataTypeException(DT.toName(idDataType));
		}
	}


	protected final void fireStatusPropertyChange() {
		firePropertyChange("status", null, new Integer(0));
	}

}
