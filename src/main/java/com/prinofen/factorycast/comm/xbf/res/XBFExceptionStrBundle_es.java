/*
 * Supplies Spanish texts for the thirteen error keys of the base exception table, and
 * ResourceBundle.getBundle chooses it for a Spanish locale.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class XBFExceptionStrBundle_es extends ListResourceBundle {
	/**
	 * Unlike the Spanish status table, this file writes its accents as literal characters, so it
	 * depends on the compiler reading it in its saved encoding. EOF is spelled out here as fin de
	 * archivo.
	 */
	static final private Object myContents[][] = {
		{ "MBAPRead", "Error de lectura MBAP/TCP" },
		{ "IllegalReferenceType", "Tipo de referencia no válido" },
		{ "UnsupportedAddress", "Dirección no válida para la operación de escritura" },
		{ "InvalidLen", "Longitud de respuesta no válida" },
		{ "EOFMBAP", "Fin de archivo inesperado al leer el encabezado MBAP" },
		{ "IncompleteMBAP", "Encabezado MBAP incompleto" },
		{ "BadMBAP", "Encabezado MBAP dañado" },
		{ "EOFMBUS", "Fin de archivo inesperado al leer la respuesta de Modbus" },
		{ "IncompleteMBUS", "Respuesta de Modbus incompleta" },
		{ "MismatchDT", "Incompatible con el tipo de datos" },
		{ "IllegalWrite", "No válida para la operación de escritura" },
		{ "UnknownType", "Tipo desconocido" },
		{ "OffsetAddress", "La dirección no está alineada con la palabra" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
