/*
 * Spanish text for the same 40 codes as the base bundle, found by getBundle through the _es suffix
 * for Spanish locales. The class joins a parent chain ending at the base bundle.
 * FtpSessionException therefore gets Spanish text for any code listed here and the parent's text
 * for a key not found here.
 */
package com.prinofen.ftpsession.res;

public class FTPStrBundle_es extends java.util.ListResourceBundle 
	{
	/**
	 * Each inner array is read as a key followed by its value, so the code string must stay first
	 * in every pair.
	 */
	public Object[][] getContents() 
		{
		return contents;
		}
	 static final Object[][] contents = {
	 {"500","Error de sintaxis, comando desconocido"},
	 {"501","Error de sintaxis en los par\u00e1metros o argumentos "},
	 {"502","Comando no implementado"},
	 {"503","Secuencia incorrecta de comandos"},
 	 {"504","Comando no implementado para ese par\u00e1metro"},
	 {"530","No inici\u00f3 la sesi\u00f3n"},
	 {"532","Necesita una cuenta para guardar los archivos"},
	 {"550","Acci\u00f3n solicitada no considerada"},
	 {"551","Acci\u00f3n solicitada anulada: tipo de p\u00e1gina desconocido"},
	 {"552","Acci\u00f3n de archivo solicitada anulada"},
	 {"553","Acci\u00f3n solicitada no considerada"},
	 {"600","Host desconocido"},
	 {"601","La conexi\u00f3n a host fall\u00f3"},
	 {"602","Instalaci\u00f3n del flujo de entrada o salida fall\u00f3"},
	 {"603","Fall\u00f3 el comando, no se puede leer desde el flujo de entrada"},
	 {"604","Fall\u00f3 el comando, formato de n\u00famero incorrecto"},
	 {"605","Fall\u00f3 el comando, el \u00edndice de cadena excede los l\u00edmites"},
	 {"606","C\u00f3digo de respuesta no v\u00e1lido"},
	 {"607","Deber\u00e1 introducir un nombre de usuario "},
	 {"608","Verifique el nombre de usuario"},
	 {"609","Falla de comunicaci\u00f3n"},
	 {"610","Fall\u00f3 el comando PWD"},
	 {"611","Fall\u00f3 la lista de archivos borrados"},
	 {"612","No se puede borrar el directorio"},
	 {"613","No se puede crear el directorio"},
	 {"614","No se puede cambiar el directorio"},
	 {"615","No se puede cambiar el modo de transferencia"},
	 {"617","No se puede borrar el archivo"},
	 {"618","No se puede abrir la conexi\u00f3n de datos"},
	 {"619","Fall\u00f3 el comando del usuario"},
	 {"620","Se espera recibir del servidor una respuesta sobre el cierre de la conexi\u00f3n de datos"},
  	 {"621","No se puede crear un flujo de entrada con b\u00fafer"},	 
	 {"622","No se puede crear un flujo de salida con b\u00fafer"},
	 {"623","Fall\u00f3 el comando de eliminaci\u00f3n del archivo"},
	 {"624","No se puede crear un z\u00f3calo de servidor"},
	 {"625","No se puede crear un lector de b\u00fafer"},
	 {"626","No se puede cerrar el z\u00f3calo del servidor"},
	 {"627","La solicitud de lectura expir\u00f3, verifique el hardware o las pilas de protocolos"},
	 {"628","Fall\u00f3 el comando literal"},
	 {"629","No se puede cambiar el nombre al archivo"}};
	}
