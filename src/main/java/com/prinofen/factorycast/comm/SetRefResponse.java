package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * The SetRefResponse is the response to a SetRefRequest. The SetRef is a
 * write operation so there is no value returned in the SetRefResponse,
 * only a possible error code.
 */
public class SetRefResponse extends Response implements Serializable {

  /**
   * Constructor
   */
  public SetRefResponse(int idTrans) {
    super(idTrans);
  }

}
