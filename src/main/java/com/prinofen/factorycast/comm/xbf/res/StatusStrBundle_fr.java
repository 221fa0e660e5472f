/*
 * Supplies French messages for the same status codes as the base table, and
 * ResourceBundle.getBundle picks it for a French locale. IEC appears as CEI in these texts, while
 * the numeric keys stay unchanged.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class StatusStrBundle_fr extends ListResourceBundle {
	static final private Object myContents[][] = {
		{ "defStatusMsg", "Erreur {0}" },
		{ "1", "Code fonction Modbus ill\u00e9gal" },
		{ "2", "Adresse de donn\u00e9es ill\u00e9gale" },
		{ "3", "Valeur de donn\u00e9es ill\u00e9gale" },	
		{ "257", "Commande du programme Modbus ill\u00e9gale" },
		{ "258", "Adresse de donn\u00e9es ou plage d'adresses ill\u00e9gale pour Modbus la commande du programme Modbus" },
		{ "263", "Num\u00e9ro de r\u00e9f\u00e9rence ou plage de r\u00e9f\u00e9rences ill\u00e9gal pour la commande du programme Modbus" },
		{ "264", "Param\u00e8tre ill\u00e9gal dans la commande du programme Modbus" },	
		{ "514", "Programme CEI indisponible" },
		{ "515", "Symbole du programme CEI indisponible" },
		{ "516", "R\u00e9ponse hors la port\u00e9e-t\u00e9l\u00e9gramme" },		
		{ "517", "Param\u00e8tre ill\u00e9gal pour le 'Service Lecture'" },
		{ "518", "Param\u00e8tre ill\u00e9gal pour le 'Service \u00c9criture'" },
		{ "519", "Automate en mode de changement en ligne pour 'Service Lecture'" },
		{ "520", "Automate en mode de changement en ligne pour 'Service \u00c9criture'" },
		{ "521", "L'entr\u00e9e 'Protection m\u00e9moire' de l'automate est active" },
		{ "522", "Programme CEI est d'une version diff\u00e9rente" },
		{ "0", "OK" },
		{ "256", "OK" },
		{ "512", "OK" }
    };

    /**
     * Hands back the shared static array.
     */
    public Object[][] getContents() {
        return myContents;
    }
}
