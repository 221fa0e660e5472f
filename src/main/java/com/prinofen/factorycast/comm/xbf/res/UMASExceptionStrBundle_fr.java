package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_fr extends ListResourceBundle {
	static final private Object myContents[][] = {
		{ "MBAPRead", "Erreur de lecture de MBAP/TCP" },
		{ "EOFMBAP", "Fin de fichier inattendue pendant la lecture de l'en-tête MBAP" },
		{ "IncompleteMBAP", "En-tête MBAP incomplète" },
		{ "EOFUMAS", "Fin de fichier inattendue pendant la lecture de la réponse UMAS" },
		{ "IncompleteUMAS", "Réponse UMAS incomplète" },	
		{ "IllegalReferenceType", "Type d'objet incorrect" },
		{ "MismatchDT", "Incompatible avec le type de données" },
		{ "IllegalWrite", "Illégal pour une opération d'écriture" },
		{ "UnknownType", "Type inconnu" },
		{ "InvalidSize", "Taille d'objet non valide" },
		{ "UnsupportedAddress", "Adresse pour requête UMAS non gérée" },
		{ "OffsetAddress", "Mots de l'adresse non alignés" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
