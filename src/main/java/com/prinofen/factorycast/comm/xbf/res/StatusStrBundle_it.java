/*
 * Supplies Italian messages for the status codes of the base table, and ResourceBundle.getBundle
 * selects it for an Italian locale. Its defStatusMsg keeps the same {0} slot as the other locales.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class StatusStrBundle_it extends ListResourceBundle {
	static final private Object myContents[][] = {
		{ "defStatusMsg", "Errore {0}" },
		{ "1", "Codice funzione Modbus non valido" },
		{ "2", "Indirizzo dati non valido" },
		{ "3", "Valore dati non valido" },	
		{ "257", "Comando di programma Modbus non valido" },
		{ "258", "Indirizzo o intervallo di indirizzo per il comando di programma Modbus non valido" },
		{ "263", "Numero di riferimento o intervallo di riferimento per il comando di programma Modbus non valido" },
		{ "264", "Parametro nel comando di programma Modbus non valido" },	
		{ "514", "Programma IEC non disponibile" },
		{ "515", "Simbolo programma IEC non disponibile" },
		{ "516", "Risposta fuori dell'intervallo di telegramma" },		
		{ "517", "Parametro non valido per 'Servizio di lettura'" },
		{ "518", "Parametro non valido per 'Servizio di scrittura'" },
		{ "519", "Controller in modalit\u00e0 di Modifica in linea per 'Servizio di lettura'" },
		{ "520", "Controller in modalit\u00e0 di Modifica in linea per 'Servizio di scrittura'" },
		{ "521", "Commutatore 'Protezione memoria' del controller acceso" },
		{ "522", "Il programma IEC ha una versione diversa" },
		{ "0", "OK" },
		{ "256", "OK" },
		{ "512", "OK" }
    };

    /**
     * Returns the static table itself, so every instance shares these rows.
     */
    public Object[][] getContents() {
        return myContents;
    }
}
