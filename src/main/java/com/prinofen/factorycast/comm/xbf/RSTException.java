/*
 * Exception for ReadStatusModule, with or without extra text looked up by key in
 * XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

class RSTException extends UniteException
{
  RSTException()
  {
    super("ReadStatusModule");

  }
  RSTException(String auxMsgKey)
  {
    super("ReadStatusModule",
      XBFExceptionMessages.get(auxMsgKey));

  }
}
