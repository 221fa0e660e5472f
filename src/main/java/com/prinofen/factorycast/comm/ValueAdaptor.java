/*
 * Maps transaction IDs to callback targets and manages their subscriptions on a server. Handlers
 * registered before start are subscribed in one batch when start is called; those registered
 * afterwards are subscribed immediately. Incoming events are routed by event ID to the registered
 * Xact, which calls its Target. Server calls run outside the lock so callbacks and slow servers do
 * not hold this object's monitor.
 */
package com.prinofen.factorycast.comm;

import java.util.Enumeration;
import java.util.Hashtable;

public class ValueAdaptor 
	implements ValueChangeListener
{
	// errorCode valant FCIO constante peut etre pas tres bon

	public static final int MAX_XBF_STATUS_ID = 65535;
	/**
	 * These status codes lie above MAX_XBF_STATUS_ID, so they can be told apart from any status up
	 * to it.
	 */
	public static final int SUBSCRIPTION_REJECTED = MAX_XBF_STATUS_ID+1;
	public static final int SUBSCRIPTION_CANCELLED = MAX_XBF_STATUS_ID+2;
	public static final int SUBSCRIPTION_UNAVAILABLE = MAX_XBF_STATUS_ID+3;
	public static final int SUBSCRIPTION_WITHOUT_VALUE = MAX_XBF_STATUS_ID+4;

	/**
	 * Static, so IDs are unique across all instances; the first is 1, leaving 0 free as the
	 * dead-slot marker.
	 */
	private static int idLastXact = 0;

	private Hashtable handlerList = new Hashtable();
	private ClientHandlerInterface server = null;
	private boolean fStarted = false;
		   
	public void valueChanged(ValueChangeEvent evt)
	{
		Xact xact = (Xact)handlerList.get(new XactKey(evt));
		if (xact != null)
			xact.notifyTarget(evt);
	}

	public boolean isStarted()
	{
		return fStarted;
	}
	
	public int registerEventHandler(Object handler, String method, 
						   GetRefRequest request)
	{
		boolean fSubscribe = false;
		Xact xact;
		int idXact;
		synchronized(this) {
			idXact = ++idLastXact;
			request.setXactID(idXact);
			xact = new Xact(request, 
						 new Target(handler, method));
			handlerList.put(new XactKey(idXact), xact);
			if (fStarted) {
				// The subscribe call is deferred until the lock is released.
				fSubscribe = true;
			}
		}
		if (fSubscribe) {
			subscribe(xact);
		}
		return idXact;
	}
	
	public boolean deregisterEventHandler(Object handler, String method, 
								   int idXact)
	{
		boolean fUnsubscribe = false;
		Xact xact;
		synchronized(this) {
			xact = (Xact)handlerList.remove(new XactKey(idXact));
			if (xact == null)
				return false;

			// Clearing the target stops any event already in flight from reaching the handler.
			xact.removeTarget();
			if (fStarted) {
				fUnsubscribe = true;
			}
		}
		if (fUnsubscribe) {
			try {
				server.unsubscribe(xact.getRequest().getXactID());
			}
			catch (Exception e) {
				System.out.println("Unsubscribe Exception: " + e.getMessage());
			}
		}
		return true;
	}
	
	public void start(ClientHandlerInterface commServer)
	{
		Enumeration list = null;
		int size = 0;
		synchronized(this)
		{
			// A null server or a repeated start does nothing.
			if (commServer != null && !fStarted)
			{
				list = handlerList.elements();
				size = handlerList.size();
				server = commServer;
				fStarted = true;
			}
		}
		if (list != null)
		{
			GetRefResponse[] responses;
			GetRefRequest[] requests = new GetRefRequest[size];

			for (int i = 0; i < size; i++) {
				Xact xact = (Xact)list.nextElement();
				requests[i] = xact.getRequest();
			}

			try { 
				responses = server.subscribeList(requests);
			} 
			catch (Exception e) {
				System.err.println("Unexpected exception subscribing list: " + e);
				responses = new GetRefResponse[size];
				for (int i = 0; i < size; i++) {
					responses[i] = SubscriptionList.createErrorResponse(
					requests[i].getXactID(), e.getMessage(), SUBSCRIPTION_REJECTED);
				}
			}
			for (int i = 0; i < responses.length; i++)
			{
				Xact xact = (Xact)handlerList.get(
					new XactKey(responses[i].getXactID()));
				if (xact != null)
					xact.notifyTarget(new ValueChangeEvent(this, responses[i]));
			}
		}
	}
	
	public void stop()
	{
		Enumeration xacts = null;
		synchronized(this)
		{
			// Each registered handler is unsubscribed and then sent a SUBSCRIPTION_CANCELLED
			// event, but stays registered for a later start.
			if (fStarted)
			{
				xacts = handlerList.elements();
				fStarted = false;
			}
		}
		if (xacts != null)
		{
			while (xacts.hasMoreElements())
			{
				Xact xact = (Xact)xacts.nextElement();
				unsubscribe(xact);
			}
		}
	}
	
	public synchronized void disconnectOccured()
	{
		// Only clears the flag, so the next start subscribes every handler again.
		fStarted = false;
	}

	private void subscribe(Xact xact)
	{           
		GetRefResponse response;
		GetRefRequest request = xact.getRequest();

		try { 
			response = server.subscribe(request);
		}
		catch (Exception e) {
			response = SubscriptionList.createErrorResponse(request.getXactID(), e.getMessage(), 
					 SUBSCRIPTION_REJECTED);
		}
		// A null response from the server sends no event.
		if (response!=null) {
			xact.notifyTarget(new ValueChangeEvent(this, response));
		}
	}  
	

	private void unsubscribe(Xact xact)
	{
		int id = xact.getRequest().getXactID();

		try {
			server.unsubscribe(id);
		}
		catch (Exception e) {
			System.out.println("Unsubscribe Exception: " + e.getMessage());
		}
		GetRefResponse response =  SubscriptionList.createErrorResponse(id, null, SUBSCRIPTION_CANCELLED);
		xact.notifyTarget(new ValueChangeEvent(this, response));
	}
}
