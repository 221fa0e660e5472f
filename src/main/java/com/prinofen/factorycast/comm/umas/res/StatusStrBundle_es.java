/*
 * Spanish message text for UMAS status codes. ResourceBundle.getBundle picks it for Spanish
 * locales through the _es suffix, and StatusStrBundle is the parent it falls back to.
 */
package com.prinofen.factorycast.comm.umas.res;

import java.util.ListResourceBundle;

/**
 * Status code messages resources bundle for Spanish locale.
 */
public class StatusStrBundle_es extends ListResourceBundle {

    /**
     * Every base key is present, so the parent is reached only for codes that no bundle has. Such
     * lookups, e.g. "200", end in MissingResourceException. Values contain accented characters
     * such as "é", which the compiler reads correctly only when its source encoding matches the
     * file's. The "::::RELOAD" tail on 160 and 161 stays verbatim.
     */
    private static final Object[][] strings= {
//--GENERIC--
        { "128", "Error de comunicaciones genérico" },
        { "129", "El PLC está reservado por otro usuario" },
        { "130", "Se debe reservar el PLC" },
        { "131", "Código de petición desconocido" },
        { "132", "Objeto desconocido" },
        { "133", "No se ha podido generar la respuesta" },
        { "134", "La petición contiene parámetros inválidos" },
        { "135", "Secuencia incorrecta" },
        { "136", "La respuesta es demasiado grande para el búfer de respuestas disponible" },
        { "137", "El módulo no está configurado" },
        { "138", "No se permite la acción sobre el objeto" },
//--MEMORY--
        { "144", "Error de memoria" },
        { "145", "Error de acceso (sólo lectura)" },
        { "146", "Objeto en uso (no accesible)" },
        { "147", "Fuera de límites" },
        { "148", "Longitud inválida" },
        { "149", "No existe" },
        { "150", "Error durante la utilización" },
        { "151", "Datos inválidos" },
        { "152", "Objeto no inicializado" },
//--APPLICATION/PLC COMPATIBILITY--
        { "160", "Error de compatibilidad de PLC/aplicación::::RELOAD" },
        { "161", "Error de compatibilidad de PLC/aplicación::::RELOAD" },
//--PLC MODE--
        { "176", "Modalidad de PLC errónea" },
        { "177", "Modalidad bloqueada" },
//--WATCHDOG--
        { "178", "Timeout interno" },
        { "179", "Temporizador watchdog superado" },
//--BUFFER ERROR--
        { "240", "Error en el búfer de diagnóstico" },
        { "241", "Error en el búfer de seguimiento" },
        { "242", "Problema del SO" },
//--GENERAL ERROR--
        { "255", "Error general" },
    };

    /**
     * Returns the shared array without copying; ListResourceBundle builds its lookup table from
     * it.
     */
    public Object[][] getContents() {
        return strings;
    }

}
