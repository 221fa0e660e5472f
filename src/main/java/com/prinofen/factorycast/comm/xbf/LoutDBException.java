package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

/**
 * exception thrown when an error occures in logout diag buffer
 */
class LoutDBException extends UniteException
{
    /** constructor */
    LoutDBException()
    {
        super("LogoutDiagBuffer");
    }

    /**
     * Explicit constructor
     *
     * @param auxMsgKey : key used to get auxiliary message
     */
    LoutDBException(String auxMsgKey)
    {
        super("LogoutDiagBuffer", XBFExceptionMessages.get(auxMsgKey));
    }
}
