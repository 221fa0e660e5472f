/*
 * Write failure under the UNITE tag, with detail taken from a message key or from a numeric
 * status.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

class WriteException extends UniteException {
	WriteException(String auxMsgKey) { 
		super("WriteGenericObject",
				XBFExceptionMessages.get(auxMsgKey)); 
	}
	
	WriteException(short status) {
		// Adding 0 passes the status on as an int.
		super("WriteGenericObject",
			StatusMessages.get(0 + status));
	}
}
