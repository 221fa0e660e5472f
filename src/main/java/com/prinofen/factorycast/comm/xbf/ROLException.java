/*
 * Exception for ReadObjectList, built from a message key or a return code.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

class ROLException extends UniteException
{
  ROLException(String auxMsgKey)
  {
    super("ReadObjectList",
      XBFExceptionMessages.get(auxMsgKey));

  }
  ROLException(short rc)
  {
    // Return codes map with offset 0, so rc 3 looks up entry 3, whereas RIOException adds 100.
    super("ReadObjectList",
      StatusMessages.get(0 + rc));
  }
}
