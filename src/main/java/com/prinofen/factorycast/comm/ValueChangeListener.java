package com.prinofen.factorycast.comm;

public interface ValueChangeListener 
{
	/**
	 * This method is called when a subscribed value has changed or
	 * when the subscription is rejected.  A call to this method upon
	 * subscription rejection provides a notification to the listener
	 * that no updates will be received on this subscription.  Subscriptions
	 * can be rejected on the initial subscription request as well as on
	 * a reconnect after a disconnect.  
	 * @param evt encapsulates the data returned by the subscription and
	 * whether the subscription was successful.  This data includes the
	 * subscription's ID, the data type, the value's status, and the value.
	 * @see GetRefResponse
	 * @see ValueChangeEvent
	 **/
	void valueChanged(ValueChangeEvent evt);
}
