/*
 * Signals an illegal reference type under the key "IllegalReferenceType", optionally adding
 * auxiliary text looked up by key.
 */
package com.prinofen.factorycast.comm.umas;

/**
 * Illegal reference type exception
 */
class IllegalReferenceTypeException extends UMASException
{
    IllegalReferenceTypeException()
    {
        super("IllegalReferenceType");
    }

    IllegalReferenceTypeException(String auxMsgKey)
    {
        super("IllegalReferenceType", UMASExceptionMessages.get(auxMsgKey));
    }
}
