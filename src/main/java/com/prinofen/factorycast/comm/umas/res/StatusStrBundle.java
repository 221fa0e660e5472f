/*
 * Supplies English message text for UMAS status codes through the standard ResourceBundle
 * mechanism, keyed by each code's decimal string. It is the unsuffixed member of the
 * StatusStrBundle family, so ResourceBundle.getBundle ends its lookup chain here for any key a
 * locale bundle lacks.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * Default UMAS status code messages resource bundle.
 */
public class StatusStrBundle extends ListResourceBundle {

    /**
     * Keys run from "128" to "255" with gaps, so a numeric status must be turned into decimal text
     * first, e.g. 0x90 gives "144". A gap such as "140" is in no bundle, so getString throws
     * MissingResourceException. Values for 160 and 161 keep the literal "::::RELOAD" tail.
     */
    private static final Object[][] strings= {
//--GENERIC--
        { "128", "Generic communication error" },
        { "129", "PLC is reserved by someone else" },
        { "130", "PLC must be reserved" },
        { "131", "Unknown request code" },
        { "132", "Unknown object" },
        { "133", "Response could not be built" },
        { "134", "Request has invalid parameters" },
        { "135", "Bad sequence" },
        { "136", "Response too big for available response buffer" },
        { "137", "Module is not configured" },
        { "138", "Action is not permitted on the object" },
//--MEMORY--
        { "144", "Memory error" },
        { "145", "Access error (read only)" },
        { "146", "Object in use (not accessible)" },
        { "147", "Out of bounds" },
        { "148", "Invalid length" },
        { "149", "Not existing" },
        { "150", "In-use error" },
        { "151", "Invalid data" },
        { "152", "Object not initialized" },
//--APPLICATION/PLC COMPATIBILITY--
        { "160", "Application/PLC compatibility error::::RELOAD" },
        { "161", "Application/PLC compatibility error::::RELOAD" },
//--PLC MODE--
        { "176", "Wrong PLC mode" },
        { "177", "Mode locked" },
//--WATCHDOG--
        { "178", "Internal timeout" },
        { "179", "Watchdog timer elapsed" },
//--BUFFER ERROR--
        { "240", "Diagnostic buffer error" },
        { "241", "Trace buffer error" },
        { "242", "OS problem" },
//--GENERAL ERROR--
        { "255", "General error" },
    };

    /**
     * Returns the static array itself, not a copy; ListResourceBundle builds its key lookup from
     * these pairs.
     */
    public Object[][] getContents() {
        return strings;
    }

}
