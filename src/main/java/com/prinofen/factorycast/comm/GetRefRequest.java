package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * The GetRefRequest is used by the ClientManager to
 * get data value(s) from the server PLC for a single
 * request defined by a data address.
 *
 * A id transaction is generated as the request is
 * received by the SubscriptionList.
 */
public class GetRefRequest extends Request implements Serializable  {
  /**
   * GetRefRequestConstructor:
   * @param String netAddr, PortScan and PortXNX networkAddress.
   *               Also the sub_slot for MBAP protocol message.
   * @param String address is the alpha-numeric variable address.
   * @param short quantity # of consecutive elements to fit the type are asked.
   * @param short Datatype of value asked.
   * @param boolean fMultipleRanks State true if request spans the symbol rank.
   */
  public GetRefRequest(String netAddr, String address, short quantity, short datatype, boolean fMultipleRanks) {
    super(netAddr, address, quantity, datatype, fMultipleRanks);
  }

  public GetRefRequest copy() {
    GetRefRequest cpy = new GetRefRequest(m_netAddr, address, cQty, idDataType, fMultipleRanks);
    cpy.idXact = idXact;
    return cpy;
  }

  public boolean equals(GetRefRequest other) {
    if (other != null && other.idXact == idXact && other.cQty == cQty
          && other.idDataType == idDataType && other.m_netAddr.equals(m_netAddr)
          && other.fMultipleRanks == fMultipleRanks && other.address.equals(address)) {

      return true;
    }
    return false;
  }
}
