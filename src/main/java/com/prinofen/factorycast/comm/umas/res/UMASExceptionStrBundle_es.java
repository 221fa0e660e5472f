/*
 * Spanish texts for the UMAS exception keys. ResourceBundle.getBundle uses this bundle for Spanish
 * locales through the _es suffix and falls back to UMASExceptionStrBundle for missing keys.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * UMASException messages resources bundle for Spanish locale.
 */
public class UMASExceptionStrBundle_es extends ListResourceBundle {

    /**
     * Holds every base key, so the parent supplies nothing for listed names. The EOFMBAP value
     * follows the English "unexpected EOF" meaning, not the base text. Accented characters need
     * matching source and compiler encodings to survive into the string literals.
     */
    private static final Object[][] strings= {
        { "MBAPRead", "Error de lectura MBAP/TCP" },
        { "EOFMBAP", "Fin de archivo inesperado al leer el encabezado MBAP" },
        { "IncompleteMBAP", "Encabezado MBAP incompleto" },
        { "EOFUMAS", "Fin de archivo inesperado al leer la respuesta de UMAS" },
        { "IncompleteUMAS", "Respuesta de UMAS incompleta" },
        { "IllegalReferenceType", "Tipo de objeto inválido" },
        { "MismatchDT", "Incompatible con el tipo de datos" },
        { "IllegalWrite", "No válida para la operación de escritura" },
        { "UnknownType", "Tipo desconocido" },
        { "InvalidSize", "Tamaño de objeto inválido" },
        { "UnsupportedAddress", "Dirección no admitida para la petición UMAS" },
        { "OffsetAddress", "La dirección no está alineada con la palabra" },
    };

    /**
     * Returns the shared static array uncopied for ListResourceBundle to index.
     */
    public Object[][] getContents() {
        return strings;
    }

}
