/*
 * French messages keyed like the base bundle, chosen by getBundle for French locales through the
 * _fr suffix. The keys, not the array order, tie each entry to a code: FtpSessionException
 * converts its int code with Integer.toString, so code 614 looks up the key "614". When no bundle
 * in the chain has the key, getString throws MissingResourceException instead of returning null,
 * unlike FTPSessionErrors.getError.
 */
package com.prinofen.ftpsession.res;

public class FTPStrBundle_fr extends java.util.ListResourceBundle 
	{
	/**
	 * Returns the static table, shared by every instance of this class.
	 */
	public Object[][] getContents() 
		{
		return contents;
		}
	 static final Object[][] contents = {
	 {"500","Erreur de syntaxe, commande non reconnue"},
	 {"501","Erreur de syntaxe dans les param\u00e8tres ou les arguments"},
	 {"502","Commande non prise en charge"},
	 {"503","S\u00e9quence de commandes incorrecte"},
	 {"504","La commande n'est pas prise en charge pour ce param\u00e8tre"},
	 {"530","Pas de session ouverte"},
	 {"532","Un compte est requis pour le stockage de fichiers"},
	 {"550","L'op\u00e9ration demand\u00e9e n'a pas \u00e9t\u00e9 ex\u00e9cut\u00e9e"},
	 {"551","L'op\u00e9ration demand\u00e9e a \u00e9t\u00e9 abandonn\u00e9e : type de page inconnu"},
	 {"552","L'op\u00e9ration sur fichier a \u00e9t\u00e9 abandonn\u00e9e"},
	 {"553","L'op\u00e9ration demand\u00e9e n'a pas \u00e9t\u00e9 ex\u00e9cut\u00e9e"},
	 {"600","Serveur inconnu"},
	 {"601","D\u00e9faut de connexion avec le serveur"},
	 {"602","D\u00e9faut de configuration des canaux avec le serveur"},
	 {"603","\u00c9chec de la commande.  Impossible de lire"},
	 {"604","\u00c9chec de la commande.  Format incorrect"},
	 {"605","\u00c9chec de la commande.  L'index de la cha\u00eene est hors limites."},
	 {"606","Code de r\u00e9ponse non valide"},
	 {"607","Il faut entrer un nom d'utilisateur"},
	 {"608","V\u00e9rifier le nom de l'utilisateur"},
	 {"609","\u00c9chec de communication"},
	 {"610","\u00c9chec de la commande PWD"},
	 {"611","\u00c9chec de la suppression de la liste de fichiers"},
	 {"612","Impossible de supprimer le r\u00e9pertoire"},
	 {"613","Impossible de cr\u00e9er le r\u00e9pertoire"},
	 {"614","Impossible de modifier le r\u00e9pertoire"},
	 {"615","Impossible de changer le mode de transfert"},
	 {"617","Impossible de supprimer le fichier"},
	 {"618","Impossible d'ouvrir la connexion des donn\u00e9es "},
	 {"619","\u00c9chec de la commande utilisateur"},
	 {"620","R\u00e9ponse \u00e0 la fermeture de la connexion des donn\u00e9es attendue du serveur"},
	 {"621","Impossible de cr\u00e9er un canal d'entr\u00e9e"},
	 {"622","Impossible de cr\u00e9er un canal de sortie"},
	 {"623","\u00c9chec de la commande de suppression de fichier"},
	 {"624","Impossible de cr\u00e9er une connexion serveur"},
	 {"625","Impossible de cr\u00e9er un canal"},
	 {"626","Impossible de fermer la connexion serveur"},
	 {"627","D\u00e9passement du d\u00e9lai d'attente de la demande de lecture.  V\u00e9rifiez le mat\u00e9riel et le protocole"},
	 {"628","\u00c9chec de la commande litt\u00e9rale"},
	 {"629","Impossible de renommer le fichier"}};
	}
