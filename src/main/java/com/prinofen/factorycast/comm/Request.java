package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * The Request is the class used as the base for
 * GetRefRequest and SetRefRequests sent by the ClientManager
 * to the PLC.
 */
public class Request implements Serializable {

  protected int idXact;
  protected String m_netAddr;
  protected String address;
  protected short cQty;
  protected short idDataType;
  protected boolean fMultipleRanks;

  /**
     * Request constructor without fMultipleRanks (defaults to false)
     * @param String netAddr, Portscan & PortXNX networkAddress.
   *               Also the sub_slot for MBAP protocol message.
     * @param String address is the alpha-numeric variable address.
     * @param short quantity # of consecutive elements to fit the type are asked.
     * @param short Datatype of value asked.
     */
  protected Request(String netAddr, String address, short quantity, short datatype)
  {
    this(netAddr, address, quantity, datatype, false);
  }

    /**
    * Request constructor: fMultipleRanks
    * @param String netAddr, PortScan and PortXNX networkAddress.
   *               Also the sub_slot for MBAP protocol message.
    * @param String address is the alpha-numeric variable address.
    * @param short quantity # of consecutive elements to fit the type are asked.
    * @param short Datatype of value asked.
    * @param boolean fMultipleRanks State true if request spans the symbol rank.
   */
  protected Request(String netAddr, String address, short quantity, short datatype, boolean fMultipleRanks) {
    m_netAddr = netAddr;
    this.address = address;
    this.cQty = quantity;
    idDataType = datatype;
    this.fMultipleRanks = fMultipleRanks;
  }

  /** Return association for asynchronous Ref calls and click-ahead operation.
   */
  public int getXactID() {
    return idXact;
  }

  public String getNetAddr() {
    return m_netAddr;
  }

  public String getAddress() {
    return address;
  }

  public short getQuantity() {
    return cQty;
  }

  public short getDatatype() {
    return  idDataType;
  }

  public boolean isMultipleRanks() {
    return fMultipleRanks;
  }

  /** Set the association for asynchronous Ref calls.
     *  Reserved for local use by the Communication Driver.
   */
  public void setXactID(int id) {
    idXact = id;
  }

}
