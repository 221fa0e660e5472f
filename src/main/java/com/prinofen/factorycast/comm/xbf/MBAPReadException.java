package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFException;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

/**
 * exception thrown when an error occures in MBAPReadException
 */
class MBAPReadException extends XBFException
{
    /** constructor */
    MBAPReadException()
    {
    	super("MBAP");
    }

    /**
     * Explicit constructor
     *
     * @param auxMsgKey : key used to get auxiliary message
     */
    MBAPReadException(String auxMsgKey)
    {
    	super("MBAP", XBFExceptionMessages.get(auxMsgKey));
    }
}
