/*
 * Italian message text for UMAS status codes. ResourceBundle.getBundle uses it for Italian locales
 * through the _it suffix and falls back to the unsuffixed StatusStrBundle as parent.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * Status code messages resources bundle for Italian locale.
 */
public class StatusStrBundle_it extends ListResourceBundle {

    /**
     * Covers every key of the base bundle, so the English parent never supplies text for a listed
     * Italian lookup. A code must be passed as its decimal string, e.g. 177 as "177". Accented
     * values such as "è" depend on the compiler's source encoding matching the file, and 160 and
     * 161 keep the "::::RELOAD" tail unchanged.
     */
    private static final Object[][] strings= {
//--GENERIC--
        { "128", "Errore di comunicazione generico" },
        { "129", "Il PLC è già riservato" },
        { "130", "Il PLC deve essere riservato" },
        { "131", "Codice di richiesta sconosciuto" },
        { "132", "Oggetto sconosciuto" },
        { "133", "La risposta non può essere creata" },
        { "134", "La richiesta ha parametri non validi" },
        { "135", "Sequenza errata" },
        { "136", "Risposta troppo grande per il buffer di risposta corrente" },
        { "137", "Il modulo non è configurato" },
        { "138", "Azione non ammessa sull'oggetto" },
//--MEMORY--
        { "144", "Errore di memoria" },
        { "145", "Errore d'accesso (solo lettura)" },
        { "146", "Oggetto in uso (non accessibile)" },
        { "147", "Fuori limiti" },
        { "148", "Lunghezza non valida" },
        { "149", "Non esistente" },
        { "150", "Errore In-uso" },
        { "151", "Dati non validi" },
        { "152", "Oggetto non inizializzato" },
//--APPLICATION/PLC COMPATIBILITY--
        { "160", "Errore di compatibilità Applicazione/PLC::::RELOAD" },
        { "161", "Errore di compatibilità Applicazione/PLC::::RELOAD" },
//--PLC MODE--
        { "176", "Modalità del PLC errata" },
        { "177", "Modalità bloccata" },
//--WATCHDOG--
        { "178", "Timeout interno" },
        { "179", "Temporizzatore watchdog scaduto" },
//--BUFFER ERROR--
        { "240", "Errore del buffer di diagnostica" },
        { "241", "Errore del buffer di Traccia" },
        { "242", "Problema del SO" },
//--GENERAL ERROR--
        { "255", "Errore generale" },
    };

    /**
     * Returns the shared static array without a copy; ListResourceBundle builds its lookup from
     * these pairs.
     */
    public Object[][] getContents() {
        return strings;
    }

}
