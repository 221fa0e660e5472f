/*
 * French message text for UMAS status codes. ResourceBundle.getBundle chooses it for French
 * locales via the _fr suffix, with the unsuffixed StatusStrBundle behind it as parent.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * Status code messages resources bundle for French locale.
 */
public class StatusStrBundle_fr extends ListResourceBundle {

    /**
     * The key set equals the base bundle's, so French lookups of listed codes stay French, while
     * unlisted ones such as "143" fail in every bundle with MissingResourceException. Accented
     * text and the apostrophes in "L'automate" are ordinary string content here;
     * ListResourceBundle does no MessageFormat quoting. The "::::RELOAD" tail on 160 and 161 is
     * kept as in the base.
     */
    private static final Object[][] strings= {
//--GENERIC--
        { "128", "Erreur de communication générique" },
        { "129", "Automate déjà réservé" },
        { "130", "L'automate doit être réservé" },
        { "131", "Code requête inconnu" },
        { "132", "Objet inconnu" },
        { "133", "Impossible de générer la réponse" },
        { "134", "Paramètres de la requête non valides" },
        { "135", "Séquence erronée" },
        { "136", "Réponse trop volumineuse pour le tampon disponible" },
        { "137", "Le module n'est pas configuré" },
        { "138", "Action non autorisée sur cet objet" },
//--MEMORY--
        { "144", "Erreur mémoire" },
        { "145", "Erreur d'accès (lecture seule)" },
        { "146", "Objet utilisé (non accessible)" },
        { "147", "Hors limites" },
        { "148", "Longueur non valide" },
        { "149", "Non existant" },
        { "150", "Erreur d'utilisation" },
        { "151", "Données non valides" },
        { "152", "Objet non initialisé" },
//--APPLICATION/PLC COMPATIBILITY--
        { "160", "Erreur de compatibilité application/automate::::RELOAD" },
        { "161", "Erreur de compatibilité application/automate::::RELOAD" },
//--PLC MODE--
        { "176", "Mode automate erroné" },
        { "177", "Mode verrouillé" },
//--WATCHDOG--
        { "178", "Timeout interne" },
        { "179", "Temporisation chien de garde écoulée" },
//--BUFFER ERROR--
        { "240", "Erreur du tampon de diagnostic" },
        { "241", "Erreur du tampon de suivi" },
        { "242", "Problème SE" },
//--GENERAL ERROR--
        { "255", "Erreur générale" },
    };

    /**
     * Returns the static array itself for ListResourceBundle to turn into its key lookup.
     */
    public Object[][] getContents() {
        return strings;
    }

}
