/*
 * Italian messages for the same codes as the base bundle, loaded by getBundle for Italian locales
 * via the _it suffix. As with the other language classes, only the key strings have to agree with
 * the codes passed to FtpSessionException. The order of pairs in the table has no effect on
 * lookup.
 */
package com.prinofen.ftpsession.res;

public class FTPStrBundle_it extends java.util.ListResourceBundle 
	{
	/**
	 * Gives ListResourceBundle the array it indexes by key; a null key or value in it would make
	 * that loading throw.
	 */
	public Object[][] getContents() 
		{
		return contents;
		}
	 static final Object[][] contents = {
	 {"500","Errore di sintassi, comando sconosciuto"},
	 {"501","Errore di sintassi nei parametri o negli argomenti"},
	 {"502","Comando non implementato"},
	 {"503","Sequenza di comandi non valida"},
	 {"504","Comando non implementato per quel parametro"},
	 {"530","Connessione non effettuata"},
	 {"532","\u00c8 necessario un conto per la memorizzazione di file"},
	 {"550","Azione richiesta non effettuata"},
	 {"551","Azione richiesta interrotta: tipo di pagina sconosciuto"},
	 {"552","Azione di file richiesta interrotta"},
	 {"553","Azione richiesta non effettuata"},
	 {"600","Host sconosciuto"},
	 {"601","Collegamento con l'host fallito"},
	 {"602","Impostazione flusso di input o output fallita"},
	 {"603","Comando fallito. Impossibile leggere dal flusso di input"},
	 {"604","Comando fallito. Formato di numeri non valido"},
	 {"605","Comando fallito. Indice di stringa vietato"},
	 {"606","Codice di risposta non valido"},
	 {"607","\u00c8 necessario inserire un nome utente"},
	 {"608","Verificare il nome utente"},
	 {"609","Errore di comunicazione"},
	 {"610","Comando PWD fallito"},
	 {"611","Cancellazione fallita dell'elenco file "},
	 {"612","Impossibile cancellare la directory"},
	 {"613","Impossibile creare la directory"},
	 {"614","Impossibile modificare la directory"},
	 {"615","Impossibile cambiare la modalit\u00e0 di trasferimento"},
	 {"617","Impossibile cancellare il file"},
	 {"618","Impossibile aprire collegamento dati"},
	 {"619","Comando utente fallito"},
	 {"620","Risposta di collegamento dati di chiusura attesa dal server"},
	 {"621","Impossibile creare il Flusso di input memorizzato nel buffer"},
	 {"622","Impossibile creare il Flusso di output memorizzato nel buffer"},
	 {"623","Comando di Cancellazione file fallito"},
	 {"624","Impossibile creare il socket del server"},
	 {"625","Impossibile creare Lettore memorizzato nel buffer"},
	 {"626","Impossibile chiudere il socket del server"},
	 {"627","Tempo scaduto di richiesta di lettura, controllare l'hardware o gli stack di protocollo"},
	 {"628","Comando letterale fallito"},
	 {"629","Impossibile rinominare il file"}};
	}
