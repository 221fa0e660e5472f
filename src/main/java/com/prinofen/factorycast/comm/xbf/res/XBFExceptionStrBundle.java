/*
 * Maps short error keys, such as MBAPRead or OffsetAddress, to default-locale texts for
 * communication and data-type errors. ResourceBundle.getBundle uses it as the fallback for its
 * language-suffixed siblings.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class XBFExceptionStrBundle extends ListResourceBundle {
	/**
	 * Keys are case-sensitive names, not numbers, and none of the texts holds a {0} placeholder,
	 * so each text is returned as it stands.
	 */
	static final private Object myContents[][] = {
		{ "MBAPRead", "MBAP/TCP read error" },
		{ "IllegalReferenceType", "Illegal reference type" },
		{ "UnsupportedAddress", "Illegal address for write operation" },
		{ "InvalidLen", "Invalid response length" },
		{ "EOFMBAP", "Unexpected EOF reading MBAP header" },
		{ "IncompleteMBAP", "Incomplete MBAP header" },
		{ "BadMBAP", "MBAP header corrupted" },
		{ "EOFMBUS", "Unexpected EOF reading Modbus response" },
		{ "IncompleteMBUS", "Incomplete Modbus response" },	
		{ "MismatchDT", "Incompatible with data type" },
		{ "IllegalWrite", "Illegal for write operation" },
		{ "UnknownType", "Unknown type" },
		{ "OffsetAddress", "Address not word-aligned" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
