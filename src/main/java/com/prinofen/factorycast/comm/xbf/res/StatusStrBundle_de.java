/*
 * Gives the German texts for the same status codes as the base table, and ResourceBundle.getBundle
 * chooses it for a German locale. The key set matches the base table, so no lookup of a listed key
 * falls back to it.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class StatusStrBundle_de extends ListResourceBundle {
	static final private Object myContents[][] = {
		{ "defStatusMsg", "Fehler {0}" },
		{ "1", "Unzulässiger Modbus-Funktionscode" },
		{ "2", "Unzulässige Datenadresse " },
		{ "3", "Unzulässiger Datenwert" },	
		{ "257", "Unzulässiger Modbus-Programmbefehl" },
		{ "258", "Unzulässige Adresse bzw. unzulässiger Adreßbereich für Modbus-Programmbefehl" },
		{ "263", "Unzulässige Referenznummer bzw. unzulässiger Referenzbereich für Modbus-Programmbefehl" },
		{ "264", "Unzulässiger Parameter im Modbus-Programmbefehl" },	
		{ "514", "IEC-Programm nicht verfügbar" },
		{ "515", "IEC-Programmsymbol nicht verfügbar" },
		{ "516", "Antwort außerhalb des Telegrammbereichs" },		
		{ "517", "Unzulässiger Parameter für „Lesen-Service" },
		{ "518", "Unzulässiger Parameter für „Schreiben-Service" },
		{ "519", "Controller im Online-Änderungsmodus für „Lesen-Service" },
		{ "520", "Controller im Online-Änderungsmodus für „Schreiben-Service" },
		{ "521", "„Memor Protect-Schalter des Controllers ist eingeschaltet" },
		{ "522", "IEC-Programm hat eine unterschiedliche Version" },
		{ "0", "OK" },
		{ "256", "OK" },
		{ "512", "OK" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
