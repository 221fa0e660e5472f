/*
 * Exception for the ReadDigitalModule operation. The optional key is looked up in
 * XBFExceptionMessages and passed to UniteException as extra text.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

class RDMException extends UniteException
{

  RDMException()
  {

    super("ReadDigitalModule");

  }
  RDMException(String auxMsgKey)
  {
    super("ReadDigitalModule",
      XBFExceptionMessages.get(auxMsgKey));

  }
}
