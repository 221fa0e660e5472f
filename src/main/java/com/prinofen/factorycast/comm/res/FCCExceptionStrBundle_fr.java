/*
 * French exception message table; getContents returns the same static array on each call. Its keys
 * mirror the base bundle, and the InvalidSymbolTable text keeps its untranslated ::::RELOAD
 * suffix.
 */
package com.prinofen.factorycast.comm.res;

import java.util.ListResourceBundle;

public class FCCExceptionStrBundle_fr extends ListResourceBundle
{
	private static final Object[][] strings =
	{
		{ "InvalidSymbolTable", "Tableau des symboles non valide::::RELOAD" },
		{ "UnsupportedDataType", "Type de données inconnu ou non supporté" },
		{ "UnsupportedOperation", "Opération non supportée" },
		{ "BadDataType", "Type de données incorrect pour la variable" },
		{ "InvalidAddress", "Adresse non valide" },
		{ "NotFound", "Variable non trouvée" },
		{ "InvalidAccess", "Accès en écriture illégal à une adresse en lecture seule" },
	};
	
	public Object[][] getContents() {
      return strings;
	}
}
