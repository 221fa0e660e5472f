package com.prinofen.factorycast.comm;

/**
 *  The ServerHandlerInterface should be used by the ClientHandler
 *  in order to notify the ClientManager of events occuring in the PLC.
 */
public interface ServerHandlerInterface {
  void valueChanged(GetRefResponse data);
}
