/*
 * Signals a failure tagged "UNITE", with up to two detail texts joined by one space.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFException;

class UniteException extends XBFException {
	UniteException() {
		super("UNITE");
	}
	
	/**
	 * <P>
	 * 
	 * @param auxMsg
	 *           Text
	 */
	UniteException(String auxMsg) {
		super("UNITE", auxMsg);
	}

	UniteException(String auxMsg1, String auxMsg2) {
		super("UNITE", auxMsg1 + " " + auxMsg2);
	}
}
