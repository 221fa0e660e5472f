/*
 * Supplies French messages for MBAP/TCP header and Modbus response read errors, address errors and
 * data-type errors. Callers look them up by key through ResourceBundle when a French locale is
 * requested, and a key missing here is sought in the parent bundle, if any.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class XBFExceptionStrBundle_fr extends ListResourceBundle
{
    /**
     * Each row pairs a lookup key with its message; a null key or message makes ListResourceBundle
     * throw NullPointerException when it loads the table.
     */
    private static final Object[][] strings = {
        {"MBAPRead", "Erreur de lecture de MBAP/TCP"},
        {"IllegalReferenceType", "Type de référence illégal"},
        {"UnsupportedAddress", "Adresse invalide"},
        {"InvalidLen", "Longueur de réponse non valide"},
        {"EOFMBAP", "Fin de fichier inattendue pendant la lecture de l'en-tête MBAP"},
        {"IncompleteMBAP", "En-tête MBAP incomplète"},
        {"BadMBAP", "En-tête MBAP altérée"},
        {"EOFMBUS", "Fin de fichier inattendue pendant la lecture de la réponse Modbus"},
        {"IncompleteMBUS", "Réponse Modbus incomplète"},
        {"MismatchDT", "Incompatible avec le type de données"},
        {"IllegalWrite", "Illégal pour une opération d'écriture"},
        {"UnknownType", "Type inconnu"},
        {"OffsetAddress", "Mots de l'adresse non alignés"}
    };

    @Override
    public Object[][] getContents()
    {
        // The shared static array is returned directly; ListResourceBundle reads it once, on first
        // lookup, into its own map.
        return strings;
    }
}
