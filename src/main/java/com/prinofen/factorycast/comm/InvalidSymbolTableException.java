/*
 * Exception for a symbol-table failure, giving FCCException only the fixed code
 * "InvalidSymbolTable".
 */
package com.prinofen.factorycast.comm;

public class InvalidSymbolTableException extends FCCException {
    public InvalidSymbolTableException() {
        super("InvalidSymbolTable");
        }
    }
