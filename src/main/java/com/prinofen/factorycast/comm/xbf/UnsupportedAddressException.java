/*
 * Signals an address that cannot be handled, tagged "UnsupportedAddress"; the detail form takes a
 * message key and resolves it through XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFException;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

class UnsupportedAddressException extends XBFException {
	UnsupportedAddressException() {
		super("UnsupportedAddress");
	}

	/**
	 * <P>
	 * 
	 * @param auxMsgKey
	 *           Key of the message text
	 */
	UnsupportedAddressException(String auxMsgKey) {
		super("UnsupportedAddress", XBFExceptionMessages.get(auxMsgKey));
	}
}
