package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.InvalidAccessException;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.NotFoundException;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.factorycast.comm.SetRefRequest;
import com.prinofen.factorycast.comm.SetRefResponse;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.UtilInterface;
import com.prinofen.misc.GlobalConfig;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.VarInfo;

import java.io.Serializable;

/**
*
* Represents the PLC references of a range to be sent to
* a PLC.
*
**/
public abstract class SetRef extends Ref implements ServerChangeListener, Serializable {
	static final long serialVersionUID = 2385222702371577736L;


	private Number[] values = {new Long(0)};
	private transient Object valueObj;
	private transient VarLookupInterface varLookupAccess;



	String strval;

	protected SetRef(short idDataType) {
		super(idDataType);
	}


	protected SetRef(ClientHandlerInterface server, short idDataType) {
		super(idDataType);
		this.server = server;
	}



	/**
	* Gets the quantity of the PLC reference to send.
	**/
	public short getQuantity() {
		return (values != null) ? (short)values.length : 0;
	}


	/**
	* Sets the address in the destination PLC represented by this object.
	* For example, if <tt>getNetAddr</tt> returns the PLC address "<tt>1.4.6</tt>" and
	* <tt>getAddress</tt> returns "<tt>40001</tt>", then this object represents
	* 40001, a holding register, in the PLC with the address "<tt>1.4.6</tt>".
	**/
	public synchronized void setAddress(String newAddress)  {
		setValueType(DT.UNDEFINED);
		clearValueObject();
		super.setAddress(newAddress);
	}


	/**
	* Enables write-access checking against the given symbol table.
	**/
	public void enableAccessChecking(VarLookupInterface varLookup) {
		this.varLookupAccess = varLookup;
	}


	/**
	* Sends the data to the destination PLC specified by the <tt>Ref</tt>.
	**/
	public final synchronized void sendValues() throws Exception {
		SetRefResponse response;
		if (server == null) {
			System.out.println("SetRef: server == null!");
			return;
		}

		setValueType();
		validateDatatype(getValueType());


		SetRefRequest request = new SetRefRequest(
				getNetAddr(), getAddress(), getValueType(), getQuantity(), getValueObject());

		if (varLookupAccess != null) {
			checkWriteAccess(request);
		}

		try {
			response = server.setRef(request);
			if (response.getErrorCode() != 0)
			{
				throw new FCIOException(StatusMessages.get(response.getErrorCode()));
			}
		} catch (ClassCastException e) {
			// If an incorrect value is passed, a ClassCastException is thrown.
			throw new BadDataTypeException(DT.toName(getDatatype()));
		}
		fireStatusPropertyChange();
	}

	/**
	* Sends the data to the destination PLC specified by the <tt>Ref</tt>.
	**/
	public void doAction() {
		try {
			sendValues();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}


	public synchronized void serverChanged(ServerChangeEvent evt) {
		server = evt.getServer();
	}


	/**
	* Gets the array of values.
	**/
	protected Number[] getNumberValues()  {return values;}

	/**
	* Sets the value.
	**/
	protected final synchronized void setNumberValue(Number value) {
		setNumberValues(new Number[] {value});
	}

	/**
	* Sets the array of values which are represented by this range of PLC references.
	* The quantity is the size of this array.
	**/
	protected final synchronized void setNumberValues(Number[] nValues)  {
		short oldqty = getQuantity();
		values = nValues;
		clearValueObject();
		fireQuantityPropertyChange(new Short(oldqty));
		fireValuePropertyChange(null);
	}

	/**
	* Sets the value of a given PLC reference represented by this object.
	**/
	protected final synchronized void setNumberValues(int index, Number nValue)  {
		if (values == null) {throw new ArrayIndexOutOfBoundsException();}
		if (!nValue.equals(values[index])) {
			values[index] = nValue;
			clearValueObject();
			fireValuePropertyChange(null);
		}
	}

	protected void fireQuantityPropertyChange(Object oldval) {
		firePropertyChange("quantity", oldval, new Short(getQuantity()));
	}


	/**
	* Sets the data type.  The default is 0.
	*
	* @see <tt>com.prinofen.dt.DT</tt>
	**/
	public synchronized void setDatatype(short idNewType) {
		setValueType(DT.UNDEFINED);
		clearValueObject();
		super.setDatatype(idNewType);
	}


	protected final synchronized Object getValueObject() {
		if (valueObj == null) {
			short vt = getValueType();
			if (vt == 0) {
				vt = getDatatype();
			}
			valueObj = SetRefRequest.createValueObject(getNumberValues(), vt);
		}
		return valueObj;
	}

	protected final synchronized void clearValueObject() {
		valueObj = null;
	}

	private void setValueType() throws Exception {
		if (getValueType() == 0) {
			UtilInterface util = server.getUtil();

			if (util.isDirectAddress(getAddress())) {
				setValueType(getDatatype());
				if (getValueType() == 0) {
					// No data type is set for this object, so take the first one
					// that the address format allows:
					short[] dts = util.getDataTypesFromAddress(getAddress());
					setValueType(dts[0]);
				}
			} else {
				VarLookupInterface varLookup = server.isSymbolTableOK() ? server.getVarLookup() : null;
				if (varLookup == null) {
					throw new InvalidSymbolTableException();
				}
				VarInfo var = varLookup.get(getAddress());
				if (var == null) {
					throw new NotFoundException(getAddress());
				}
				short dt = DT.getNumericDataType(var.getDataType());

				// The variable's type must match the data type set for this object, if any:
				checkDatatype(dt);

				if (server.isDebugModeEnabled()) {
					throw new InvalidAccessException(getAddress());
				}

				setValueType(dt);
			}

			if (getValueType() == 0) {
				throw new InvalidAddressException(getAddress());
			}

			clearValueObject();
		}
	}



	private void checkWriteAccess(Request request) throws Exception {
		if (GlobalConfig.getNamespaceFile() == null) {
			return;
		}

		UtilInterface util = server.getUtil();
		if (util.isDirectAddress(request.getAddress()))
		{
			// Check the whole range to be written against read-only areas:
			int size = DT.getNumRefs(request.getDatatype());
			String address = util.normalizeAddress(request.getAddress());

			if (varLookupAccess.isReadOnly(address, request.getQuantity() * size))
			{
				String[] addresses = util.getAddressSeries(request.getAddress(),
						 request.getDatatype(), request.getQuantity());
				StringBuffer msg = new StringBuffer(addresses[0]);
				if (addresses.length > 1)
				{
					msg.append(" - " + addresses[addresses.length - 1]);
				}
				throw new InvalidAccessException(msg.toString());
			}
		}
		else
		{
			VarInfo var = varLookupAccess.get(request.getAddress());
			if (var != null && var.isReadOnly())
			{
				throw new InvalidAccessException(request.getAddress());
			}
		}
	}


}
