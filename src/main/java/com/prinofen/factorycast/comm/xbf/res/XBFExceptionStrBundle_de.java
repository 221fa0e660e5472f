/*
 * Supplies German texts for the same thirteen error keys as the base exception table, and
 * ResourceBundle.getBundle chooses it for a German locale.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class XBFExceptionStrBundle_de extends ListResourceBundle {
	/**
	 * Umlauts are literal characters, so correct output depends on the compiler reading this file
	 * in the encoding it was saved in.
	 */
	static final private Object myContents[][] = {
		{ "MBAPRead", "MBAP/TCP-Lesefehler" },
		{ "IllegalReferenceType", "Unzulässiger Referenztyp" },
		{ "UnsupportedAddress", "Unzulässige Adresse für Schreibvorgang" },
		{ "InvalidLen", "Ungültige Antwortlänge" },
		{ "EOFMBAP", "Unerwartetes EOF beim Lesen der MBAP-Kopfzeile" },
		{ "IncompleteMBAP", "Unvollständige MBAP-Kopfzeile" },
		{ "BadMBAP", "MBAP-Kopfzeile verfälscht" },
		{ "EOFMBUS", "Unerwartetes EOF beim Lesen der Modbus-Antwort" },
		{ "IncompleteMBUS", "Unvollständige Modbus-Antwort" },	
		{ "MismatchDT", "Nicht kompatibel mit Datentyp" },
		{ "IllegalWrite", "Für Schreibvorgang unzulässig" },
		{ "UnknownType", "Unbekannter Typ" },
		{ "OffsetAddress", "Adresse nicht wortausgerichtet" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
