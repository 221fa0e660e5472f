package com.prinofen.factorycast.comm.umas;

/**
 * Communication exception related to a malformed Modbus MBAP message received.
 */
class MBAPReadException extends UMASException
{
    MBAPReadException()
    {
        super("MBAPRead");
    }

    MBAPReadException(String auxMsgKey)
    {
        super("MBAPRead", UMASExceptionMessages.get(auxMsgKey));
    }
}
