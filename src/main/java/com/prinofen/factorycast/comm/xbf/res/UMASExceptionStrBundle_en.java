package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_en extends ListResourceBundle {
	static final private Object myContents[][] = {
		{ "MBAPRead", "MBAP/TCP read error" },
		{ "EOFMBAP", "Unexpected EOF reading MBAP header" },
		{ "IncompleteMBAP", "Incomplete MBAP header" },
		{ "EOFUMAS", "Unexpected EOF reading UMAS response" },
		{ "IncompleteUMAS", "Incomplete UMAS response" },	
		{ "IllegalReferenceType", "Illegal object type" },
		{ "MismatchDT", "Incompatible with data type" },
		{ "IllegalWrite", "Illegal for write operation" },
		{ "UnknownType", "Unknown type" },
		{ "InvalidSize", "Invalid object size" },
		{ "UnsupportedAddress", "Unsupported address for UMAS request" },
		{ "OffsetAddress", "Address not word-aligned" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
