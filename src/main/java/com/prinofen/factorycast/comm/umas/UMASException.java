package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.FCIOException;

import java.text.MessageFormat;

/**
 * UMAS exception class<br>
 */
public class UMASException extends FCIOException
{
    /**
     * @param msgKey
     */
    protected UMASException(String msgKey)
    {
      super(UMASExceptionMessages.get(msgKey));
    }

    /**
     * @param msgKey
     * @param auxMsg
     */
    protected UMASException(String msgKey, String auxMsg) {
        super(UMASExceptionMessages.get(msgKey) + ": " + auxMsg);
    }

    /**
     * Exception with arguments (args are inserted in the exception message)
     * @param formatKey - key of the message to format
     * @param args - arguments inserted in the formatted message
     */
    protected UMASException(String formatKey, Object[] args)
    {
      super(MessageFormat.format(UMASExceptionMessages.get(formatKey), args));
    }
}
