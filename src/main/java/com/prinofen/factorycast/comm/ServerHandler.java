package com.prinofen.factorycast.comm;

/**
 * The ServerHandler is the implementation of the ServerHandlerInterface.
 * It forwards value changes to a ValueChangeListener.
 */
public class ServerHandler implements ServerHandlerInterface {
  private ValueChangeListener listener;

  public ServerHandler(ValueChangeListener listener) {
    this.listener = listener;
  }

  public void valueChanged(GetRefResponse data) {
      listener.valueChanged(new ValueChangeEvent(this, data));
  }

}
