package com.prinofen.factorycast;

import java.util.EventListener;

/**
*
* An listener for passive objects which need to know changes in a connection to a PLC
* or to know the connection parameters used to address a PLC.
*
**/
public interface ServerChangeListener extends EventListener {

	/**
	* Notifies the listener that a new <tt>ClientHandlerInterface</tt> object has been
	* registered by the event source.
	**/
	public void serverChanged(ServerChangeEvent evt);


}
