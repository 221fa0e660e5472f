/*
 * Maps symbolic UMAS exception keys such as "EOFMBAP" to default message text through
 * ListResourceBundle. As the unsuffixed member of its family, it is the final fallback for
 * ResourceBundle.getBundle.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * Default UMASException messages resource bundle.
 */
public class UMASExceptionStrBundle extends ListResourceBundle {

    /**
     * Keys are case-sensitive names, not numeric codes. The EOFMBAP text here differs from the one
     * in the _en bundle, so the wording shown depends on whether the English bundle is selected.
     */
    private static final Object[][] strings= {
        { "MBAPRead", "MBAP/TCP read error" },
        { "EOFMBAP", "Connection closed : IP filtering may be activated" },
        { "IncompleteMBAP", "Incomplete MBAP header" },
        { "EOFUMAS", "Unexpected EOF reading UMAS response" },
        { "IncompleteUMAS", "Incomplete UMAS response" },
        { "IllegalReferenceType", "Illegal object type" },
        { "MismatchDT", "Incompatible with data type" },
        { "IllegalWrite", "Illegal for write operation" },
        { "UnknownType", "Unknown type" },
        { "InvalidSize", "Invalid object size" },
        { "UnsupportedAddress", "Unsupported address for UMAS request" },
        { "OffsetAddress", "Address not word-aligned" },
    };

    /**
     * Returns the static array itself for ListResourceBundle to index.
     */
    public Object[][] getContents() {
        return strings;
    }

}
