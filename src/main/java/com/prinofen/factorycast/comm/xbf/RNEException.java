/*
 * Exception for ReadNextError, with or without extra text looked up by key in
 * XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

class RNEException extends UniteException
{
 RNEException()
    {
    super("ReadNextError");

  }
 RNEException(String auxMsgKey)
    {
    super("ReadNextError",
      XBFExceptionMessages.get(auxMsgKey));

  }
}
