/*
 * Exception for ReadIOChannel, built either from an XBFExceptionMessages key or from a return
 * code.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

class RIOException extends UniteException
{
  RIOException(String auxMsgKey)
  {
    super("ReadIOChannel",
      XBFExceptionMessages.get(auxMsgKey));

  }

  RIOException(short rc)
  {
    // Return codes are offset by 100 in StatusMessages, so rc 3 looks up entry 103.
    super("ReadIOChannel",
      StatusMessages.get(100 + rc));
  }
}
