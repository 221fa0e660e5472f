/*
 * German texts for the UMAS exception keys. ResourceBundle.getBundle selects this bundle for
 * German locales through the _de suffix, with UMASExceptionStrBundle as its parent.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * UMASException messages resources bundle for German locale.
 */
public class UMASExceptionStrBundle_de extends ListResourceBundle {

    /**
     * Every base key is present, so none of these lookups falls back to English. The EOFMBAP
     * wording follows the _en bundle's meaning rather than the base text. Keys must match the base
     * names exactly, because a misspelt key silently hides the German value.
     */
    private static final Object[][] strings= {
        { "MBAPRead", "MBAP/TCP-Lesefehler" },
        { "EOFMBAP", "Unerwartetes EOF beim Lesen der MBAP-Kopfzeile" },
        { "IncompleteMBAP", "Unvollständige MBAP-Kopfzeile" },
        { "EOFUMAS", "Unerwartetes EOF beim Lesen der UMAS-Antwort" },
        { "IncompleteUMAS", "Unvollständige UMAS-Antwort" },
        { "IllegalReferenceType", "Ungültiger Objekttyp" },
        { "MismatchDT", "Nicht kompatibel mit Datentyp" },
        { "IllegalWrite", "Für Schreibvorgang unzulässig" },
        { "UnknownType", "Unbekannter Typ" },
        { "InvalidSize", "Ungültige Objektgröße" },
        { "UnsupportedAddress", "Nicht unterstü. Adr. für UMAS-Anford." },
        { "OffsetAddress", "Adresse nicht wortausgerichtet" },
    };

    /**
     * Hands the shared array to ListResourceBundle without copying it.
     */
    public Object[][] getContents() {
        return strings;
    }

}
