package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.namespace.VarLookupInterface;

import java.util.EventObject;

/**
*
* An object which can be passed to the <tt>serverChanged</tt> method of its listener to
* describe the event.
*
* @see ServerChangeListener
* @see CommBean
*
**/
public class ServerChangeEvent extends EventObject {
	protected CommBean comm;


	public ServerChangeEvent(Object src, CommBean comm) {
		super(src);
		this.comm = comm;
	}

	/**
	* Gets the <tt>CommBean</tt> on which the listener was triggered.
	**/
	public CommBean getCommBean() {return comm;}

	/**
	* Gets the <tt>ClientHandlerInterface</tt> for the connection to be used for this
	* <tt>Ref</tt>.
	**/
	public ClientHandlerInterface getServer() {return comm != null ? comm.getServer() : null;}


	/**
	* Gets the <tt>ValueAdaptor</tt> for the connection to be used for this
	* <tt>Ref</tt>.
	**/
	public ValueAdaptor getAdaptor() {return comm != null ? comm.getAdaptor() : null;}

	/**
	* Gets the symbol table to be used for any calls to be made over this
	* connection.
	**/
	public VarLookupInterface getVarLookup() {return comm != null ? comm.getVarLookup() : null;}


}
