/*
 * Spanish exception message table for Spanish locales. Its keys must match the base bundle
 * exactly, and the ::::RELOAD suffix on InvalidSymbolTable stays untranslated, as it does in every
 * other language.
 */
package com.prinofen.factorycast.comm.res;

import java.util.ListResourceBundle;

public class FCCExceptionStrBundle_es extends ListResourceBundle
{
	private static final Object[][] strings =
	{
		{ "InvalidSymbolTable", "Tabla de símbolos no válida::::RELOAD" },
		{ "UnsupportedDataType", "Tipo de datos desconocidos o incompatibles" },
		{ "UnsupportedOperation", "Operación no compatible" },
		{ "BadDataType", "Tipo de datos incorrectos para la variable" },
		{ "InvalidAddress", "Dirección no válida" },
		{ "NotFound", "No se encontró la variable" },
		{ "InvalidAccess", "Acceso de escritura a la dirección de sólo lectura no permitido" },
	};
	
	public Object[][] getContents() {
      return strings;
	}
}
