/*
 * Signals an unsupported address under the key "UnsupportedAddress", optionally adding auxiliary
 * text fetched by key from XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

/**
 * Unsupported address exception
 */
class UnsupportedAddressException extends UMASException
{
    UnsupportedAddressException()
    {
        super("UnsupportedAddress");
    }

    UnsupportedAddressException(String auxMsgKey)
    {
        super("UnsupportedAddress", XBFExceptionMessages.get(auxMsgKey));
    }
}
