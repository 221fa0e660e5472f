/*
 * German messages for the same keys as the base bundle. ResourceBundle.getBundle picks this class
 * for a German locale by its _de suffix and chains the base bundle as its parent. Lookups try this
 * table first, so a key missing here would still resolve to English text from the parent.
 */
package com.prinofen.ftpsession.res;

public class FTPStrBundle_de extends java.util.ListResourceBundle 	{
	/**
	 * Returns the shared static array itself; ListResourceBundle builds its key lookup from it
	 * once per bundle instance.
	 */
	public Object[][] getContents() 
		{
		return contents;
		}
		
	 static final Object[][] contents = 
	 	{
	 	{"500","Syntaxfehler, unbekannter Befehl"},
	 	{"501","Syntaxfehler in Parameter oder Argument"},
	 	{"502","Befehl nicht implementiert"},
	 	{"503","Fehlerhafte Befehlssequenz"},
		{"504","Befehl f\u00fcr diesen Parameter nicht implementiert"},
	 	{"530","Nicht angemeldet"},
		{"532","Konto zum Aufbewahren von Dateien erforderlich"},
	 	{"550","Angeforderter Dienst nicht ausgef\u00fchrt"},
	 	{"551","Angeforderter Dienst abgebrochen: Seitentyp unbekannt"},
		{"552","Angeforderte Dateifunktion abgebrochen"},
		{"553","Angeforderter Dienst nicht ausgef\u00fchrt"},
		{"600","Unbekannter Host"},
	 	{"601","Verbindung mit Host fehlgeschlagen"},
	 	{"602","Einstellung des Data-Streams f\u00fcr Ein- bzw. Ausgabe fehlgeschlagen"},
		{"603","Befehl fehlgeschlagen, kann nicht aus Input-Stream lesen"},
	 	{"604","Befehl fehlgeschlagen, fehlerhaftes Nummernformat"},
	 	{"605","Befehl fehlgeschlagen, String-Index au\u00dferhalb der Begrenzung"},
	 	{"606","Ung\u00fcltige Antwort"},
	 	{"607","Es mu\u00df ein Benutzername eingegeben werden"},
	 	{"608","Benutzernamen \u00fcberpr\u00fcfen "},
	 	{"609","Kommunikationsfehler"},
	 	{"610","PWD-Befehl fehlgeschlagen"},
		{"611","L\u00f6schen der Dateiliste fehlgeschlagen"},
		{"612","Kann Verzeichnis nicht l\u00f6schen"},
	 	{"613","Kann Verzeichnis nicht erstellen"},
	 	{"614","Kann Verzeichnis nicht wechseln"},
		{"615","Konnte \u00dcbertragungsmodus nicht \u00e4ndern"},
		{"617","Kann Datei nicht l\u00f6schen"},
	 	{"618","Kann Datenverbindung nicht \u00f6ffnen"},
		{"619","Benutzerbefehl fehlgeschlagen"}, 
		{"620","Erwarte Anwort vom Server auf Verbindungsabbau-Telegramm"},
	 	{"621","Kann keinen 'Buffered Input Stream' erstellen"},
		{"622","Kann keinen 'Buffered Output Stream' erstellen"},
		{"623","Befehl zum L\u00f6schen der Datei fehlgeschlagen"},
	 	{"624","Kann kein Server-Socket erstellen"},
		{"625","Kann keinen Buffered Reader erstellen"},
		{"626","Kann Server-Socket nicht schlie\u00dfen"},
		{"627","Zeit\u00fcberschreitung bei Leseanforderung, Hardware oder Protokollstapel \u00fcberpr\u00fcfen"}, 
		{"628","Literalbefehl fehlgeschlagen"},
		{"629","Kann Datei nicht umbenennen"}
	 	};
	}
