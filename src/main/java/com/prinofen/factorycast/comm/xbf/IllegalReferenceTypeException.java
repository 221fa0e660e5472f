package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFException;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

/**
 * exception thrown when an illegal ref type has been detected
 */
class IllegalReferenceTypeException extends XBFException
{
    /** constructor */
    IllegalReferenceTypeException()
    {
        super("IllegalReferenceType");
    }

    /**
     * Explicit constructor
     *
     * @param auxMsgKey : key used to get auxiliary message
     */
    IllegalReferenceTypeException(String auxMsgKey)
    {
        super("IllegalReferenceType", XBFExceptionMessages.get(auxMsgKey));
    }
}
