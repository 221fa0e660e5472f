/*
 * Exception tagged "AckDiagBuffer", optionally carrying an auxiliary message looked up by key in
 * XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

class ADBException extends UniteException {

	ADBException() {
		super("AckDiagBuffer");
	}
	
	ADBException(String auxMsgKey) {
		super("AckDiagBuffer", XBFExceptionMessages.get(auxMsgKey));
	}
	
}
