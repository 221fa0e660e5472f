package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

/**
 * exception thrown when an error occures in logon diag buffer
 */
class LonDBException extends UniteException
{
    /** constructor */
    LonDBException()
    {
        super("LogonDiagBuffer");
    }

    /**
     * Explicit constructor
     *
     * @param auxMsgKey : key used to get auxiliary message
     */
    LonDBException(String auxMsgKey)
    {
        super("LogonDiagBuffer", XBFExceptionMessages.get(auxMsgKey));
    }
}
