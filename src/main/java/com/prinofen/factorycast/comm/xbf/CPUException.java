/*
 * Exception tagged "ReadCPU", optionally with an auxiliary message looked up by key in
 * XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

class CPUException extends UniteException {

	CPUException() {
		super("ReadCPU");
	}
	
	CPUException(String auxMsgKey) {
		super("ReadCPU", XBFExceptionMessages.get(auxMsgKey));
	}
	
}
