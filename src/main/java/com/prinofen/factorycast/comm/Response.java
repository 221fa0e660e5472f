package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * The Response is the class used as the base class for
 * the GetRefResponse and SetRefResponse sent by the PLC to the
 * ClientManager.
 */
public class Response implements Serializable {

  protected int idXact;
  protected int idError;

  /**
   * Response constructor
   */
  protected Response(int idXact) {
    this.idXact = idXact;
    idError = 0;        // assume OK
  }

  /**
   * Return association for asynchronous Ref calls.
   */
  public int getXactID() {
    return idXact;
  }

  /**
     * Returns the error code in the response.
     * @return idError
     */
  public int getErrorCode() {
    return idError;
  }

  /**
     * Sets the error code in the response.
     * @param idError The idError to set
     */
  public void setErrorCode(int idError) {
    this.idError = idError;
  }

}
