/*
 * Italian exception message table, which ResourceBundle picks for Italian locales. It defines the
 * same seven keys as the base bundle and leaves the ::::RELOAD suffix untranslated on
 * InvalidSymbolTable.
 */
package com.prinofen.factorycast.comm.res;

import java.util.ListResourceBundle;

public class FCCExceptionStrBundle_it extends ListResourceBundle {
    
	private static final Object[][] strings =
	{
		{ "InvalidSymbolTable", "Tavola simboli non valida::::RELOAD" },
		{ "UnsupportedDataType", "Tipo di dati sconosciuto o non supportato" },
		{ "UnsupportedOperation", "Operazione non supportata" },
		{ "BadDataType", "Tipo di dati incorretto per la variabile" },
		{ "InvalidAddress", "Indirizzo non valido" },
		{ "NotFound", "Variabile non trovata" },
		{ "InvalidAccess", "Accesso di lettura non valido all'indirizzo di sola lettura" },
	};
	
	public Object[][] getContents() {
      return strings;
	}
}
