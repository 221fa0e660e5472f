package com.prinofen.factorycast.comm;

/**
 * Callback interface for value updates and purges.
 */
public interface ClientUpdateInterface {
  void updateValue(GetRefResponse resp);
  void purgeValue(int xid);
}
