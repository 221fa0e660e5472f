/*
 * Supplies Italian messages under the same keys for MBAP/TCP header and Modbus response read
 * errors, address errors and data-type errors. ResourceBundle selects this class for an Italian
 * locale, and any key absent here is looked up in the parent bundle, if one exists.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class XBFExceptionStrBundle_it  extends ListResourceBundle 
{
    /**
     * Keys are the identifiers passed to getString; each row is a key followed by its message, and
     * neither may be null.
     */
    private static final Object[][] strings = {
        {"MBAPRead", "Errore di lettura MBAP/TCP"},
        {"IllegalReferenceType", "Tipo di riferimento non valido"},
        {"UnsupportedAddress", "Indirizzo non valido per l'operazione di scrittura"},
        {"InvalidLen", "Lunghezza di risposta non valida"},
        {"EOFMBAP", "Lettura EOF imprevista nell'intestazione MBAP"},
        {"IncompleteMBAP", "Intestazione MBAP incompleta"},
        {"BadMBAP", "Intestazione MBAP corrotta"},
        {"EOFMBUS", "Lettura EOF imprevista nella risposta Modbus"},
        {"IncompleteMBUS", "Risposta Modbus incompleta"},
        {"MismatchDT", "Incompatibile con il tipo di dati"},
        {"IllegalWrite", "Non valido per l'operazione di scrittura"},
        {"UnknownType", "Tipo sconosciuto"},
        {"OffsetAddress", "Indirizzo non allineato alle parole"}
    };

    @Override
    public Object[][] getContents()
    {
        // ListResourceBundle calls this on first lookup and caches the rows, so later edits to the
        // array go unseen.
        return strings;
    }
}
