/*
 * German message text for UMAS status codes. ResourceBundle.getBundle selects it for German
 * locales through the _de suffix, with the unsuffixed StatusStrBundle as its parent in the lookup
 * chain.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * Status code messages resources bundle for German locale.
 */
public class StatusStrBundle_de extends ListResourceBundle {

    /**
     * Holds every key of the base bundle, so a German lookup of a listed code never falls through
     * to English text. A key added only to the base bundle would appear in English here. Keys stay
     * as plain decimal strings, and the "::::RELOAD" tail on 160 and 161 is left untranslated, so
     * it reads the same in every locale.
     */
    private static final Object[][] strings= {
//--GENERIC--
        { "128", "Allgemeiner Kommunikationsfehler" },
        { "129", "SPS ist von jemand anderem reserviert" },
        { "130", "SPS muss reserviert sein" },
        { "131", "Unbekannter Anforderungscode" },
        { "132", "Unbekanntes Objekt" },
        { "133", "Antwort konnte nicht aufgebaut werden" },
        { "134", "Anforderung hat ungültige Parameter" },
        { "135", "Ungültige Folge" },
        { "136", "Antwort zu groß für verfügbaren Antwort-Puffer" },
        { "137", "Modul ist nicht konfiguriert" },
        { "138", "Aktion ist für das Objekt nicht zulässig" },
//--MEMORY--
        { "144", "Speicherfehler" },
        { "145", "Zugriffsfehler (schreibgeschützt)" },
        { "146", "Objekt wird verwendet (nicht zugreifbar)" },
        { "147", "Außerhalb des Grenzbereichs" },
        { "148", "Ungültige Länge" },
        { "149", "Nicht vorhanden" },
        { "150", "In-Verwendung-Fehler" },
        { "151", "Ungültige Daten" },
        { "152", "Objekt nicht initialisiert" },
//--APPLICATION/PLC COMPATIBILITY--
        { "160", "Anwendungs-/SPS-Kompatibilitätsfehler::::RELOAD" },
        { "161", "Anwendungs-/SPS-Kompatibilitätsfehler::::RELOAD" },
//--PLC MODE--
        { "176", "Ungültiger SPS-Modus" },
        { "177", "Modus gesperrt" },
//--WATCHDOG--
        { "178", "Internes Timeout" },
        { "179", "Watchdog-Timer abgelaufen" },
//--BUFFER ERROR--
        { "240", "Diagnosepufferfehler" },
        { "241", "Ablaufverfolgungspufferfehler" },
        { "242", "OS-Problem" },
//--GENERAL ERROR--
        { "255", "Allgemeiner Fehler" },
    };

    /**
     * Hands back the shared static array uncopied, and ListResourceBundle reads these pairs to
     * build its lookup; the override widens the inherited protected method to public.
     */
    public Object[][] getContents() {
        return strings;
    }

}
