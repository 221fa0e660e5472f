package com.prinofen.factorycast.comm;

import java.util.Vector;

 /** The CommUpdateinterface is to be implemented in by the Client Comm Driver
  * to create and send GetRefRequest and to receive GetRefResponse from
  * the SubscriptionList.
  */
public interface CommUpdateInterface {
    Vector createRequests(GetRefRequest[] u) throws Exception ;
    GetRefResponse[] getRefs(UpdateRequest u) throws Exception ;
}
