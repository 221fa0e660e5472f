package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_it extends ListResourceBundle {
	static final private Object myContents[][] = {
		{ "MBAPRead", "Errore di lettura MBAP/TCP" },
		{ "EOFMBAP", "Lettura EOF imprevista nell'intestazione MBAP" },
		{ "IncompleteMBAP", "Intestazione MBAP incompleta" },
		{ "EOFUMAS", "Lettura EOF imprevista nella risposta UMAS" },
		{ "IncompleteUMAS", "Risposta UMAS incompleta" },	
		{ "IllegalReferenceType", "Tipo di oggetto non valido" },
		{ "MismatchDT", "Incompatibile con il tipo di dati" },
		{ "IllegalWrite", "Non valido per l'operazione di scrittura" },
		{ "UnknownType", "Tipo sconosciuto" },
		{ "InvalidSize", "Dimensione oggetto non valida" },
		{ "UnsupportedAddress", "Indirizzo non supportato per richiesta UMAS" },
		{ "OffsetAddress", "Indirizzo non allineato alle parole" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
