/*
 * German exception message table, which the ResourceBundle lookup picks for German locales. It has
 * the same seven keys as the base bundle and keeps the ::::RELOAD suffix untranslated on
 * InvalidSymbolTable.
 */
package com.prinofen.factorycast.comm.res;

import java.util.ListResourceBundle;

public class FCCExceptionStrBundle_de extends ListResourceBundle {

	private static final Object[][] strings =
	{
		{ "InvalidSymbolTable", "Ungültige Symboltabelle::::RELOAD" },
		{ "UnsupportedDataType", "Datentyp unbekannt oder nicht unterstützt" },
		{ "UnsupportedOperation", "Dienst nicht unterstützt" },
		{ "BadDataType", "Ungültiger Datentyp der Variable" },
		{ "InvalidAddress", "Ungültige Adresse" },
		{ "NotFound", "Variable nicht gefunden" },
		{ "InvalidAccess", "Ungültiger Schreibzugriff auf Nur-Lese-Adresse" },
	};
	
	public Object[][] getContents() {
      return strings;
	}
}
