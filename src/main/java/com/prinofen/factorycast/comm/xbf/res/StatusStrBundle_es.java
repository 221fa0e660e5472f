/*
 * Supplies Spanish messages for the status codes of the base table, and ResourceBundle.getBundle
 * chooses it for a Spanish locale. Every key of the base table appears here too.
 */
package com.prinofen.factorycast.comm.xbf.res;

import java.util.ListResourceBundle;

public class StatusStrBundle_es extends ListResourceBundle {
	static final private Object myContents[][] = {
		{ "defStatusMsg", "Error {0}" },
		{ "1", "C\u00f3digo de funci\u00f3n Modbus no v\u00e1lido" },
		{ "2", "Direcci\u00f3n de datos no v\u00e1lida " },
		{ "3", "Valor de datos no v\u00e1lido " },	
		{ "257", "Comando del programa Modbus no v\u00e1lido" },
		{ "258", "Direcci\u00f3n o gama de direcciones no v\u00e1lida para el comando del programa Modbus" },
		{ "263", "N\u00famero de referencia o gama de referencias no v\u00e1lida para el comando del programa Modbus" },
		{ "264", "Par\u00e1metro no v\u00e1lido en el comando del programa Modbus" },	
		{ "514", "Programa IEC no est\u00e1 disponible" },
		{ "515", "El s\u00edmbolo del programa IEC no est\u00e1 disponible" },
		{ "516", "Respuesta fuera de la gama del telegrama" },		
		{ "517", "Par\u00e1metro no v\u00e1lido para 'Leer servicio'" },
		{ "518", "Par\u00e1metro no v\u00e1lido para 'Escribir servicio'" },
		{ "519", "Controlador en el modo cambio en l\u00ednea para 'Leer servicio'" },
		{ "520", "Controlador en el modo cambio en l\u00ednea para 'Escribir servicio'" },
		{ "521", "El interruptor de 'Protecci\u00f3n de memoria' del controlador est\u00e1 encendido" },
		{ "522", "El programa IEC tiene una versi\u00f3n diferente" },
		{ "0", "Aceptar" },
		{ "256", "Aceptar" },
		{ "512", "Aceptar" }
    };

    public Object[][] getContents() {
        return myContents;
    }
}
