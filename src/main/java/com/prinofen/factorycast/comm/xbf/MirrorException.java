package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

/**
 * exception thrown when an error occures in mirror service
 */
class MirrorException extends UniteException
{
    /** constructor */
    MirrorException()
    {
        super("Mirror");
    }

    /**
     * Explicit constructor
     *
     * @param auxMsgKey : key used to get auxiliary message
     */
    MirrorException(String auxMsgKey)
    {
        super("Mirror", XBFExceptionMessages.get(auxMsgKey));
    }
}
