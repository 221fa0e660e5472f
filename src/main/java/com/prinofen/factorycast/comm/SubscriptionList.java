/*
 * Keeps a circular list of grouped read transactions and polls them one at a time on a background
 * thread, pushing only changed values to the client. addList groups requests through the server,
 * reads each group once, and appends the groups to the tail. run then sleeps, waits while
 * suspended and reads the next group in round-robin order. The list, the current position and the
 * group count are shared by the polling thread and callers, so every change happens under this
 * object's monitor. startProcessing must run before addList, or nothing is added.
 */
package com.prinofen.factorycast.comm;

import com.prinofen.misc.GlobalConfig;

import java.util.Vector;

public class SubscriptionList implements Runnable
{
 	private Thread engine = null;
	private CommUpdateInterface server;
	private ClientUpdateInterface client;
	private int pollingDelay = GlobalConfig.MIN_POLLING_DELAY;
	private SuspendControl suspend = new SuspendControl();
	private RefXact head = null;
	private RefXact tail = null;
	private RefXact current = null;
	/**
	 * Number of grouped requests in the list, used to spread one polling period over all of them.
	 */
	private int m_nbPlcReq=0;


	SubscriptionList(CommUpdateInterface server, 
				  ClientUpdateInterface  client)
	{
		this.server = server;
		this.client = client;
	}

	public void run()
	{
		while (engine != null)
		{
			int sleepDelay;
			// Splits the period so each group is read about once per pollingDelay: with 1000 ms
			// and 4 groups each sleep is 250 ms, raised to the minimum if smaller.
			if(m_nbPlcReq<=1) // 0 requests isn't possible but avoid / 0
				sleepDelay=pollingDelay;
			else // divide th delay between each call
			{
				sleepDelay=pollingDelay/m_nbPlcReq;
				if(sleepDelay<GlobalConfig.MIN_POLLING_DELAY)
					sleepDelay=GlobalConfig.MIN_POLLING_DELAY;
			}
	
			try
			{
				Thread.sleep(sleepDelay);
			}
			catch (InterruptedException e)	{}	

			// Blocks here while suspended, so a suspended list stops reading after its current
			// sleep.
			suspend.waitUntilResume();
			processXact(getNext());
		}
	}
	
	void setPollingDelay(int delay)
	{
		// Clamps the delay into the configured minimum to maximum range.
		pollingDelay = Math.min(Math.max(delay, GlobalConfig.MIN_POLLING_DELAY), 
							   GlobalConfig.MAX_POLLING_DELAY);
	}
	int getPollingDelay()
	{
		return pollingDelay;
	}
	synchronized void startProcessing()
	{
		if (engine == null)
		{
			engine = new Thread(this);
			engine.start();
			// Leaves the list resumed, so a new thread never starts blocked by an earlier suspend.
			suspend.resume();
		}
	}
	void stopProcessing(boolean fClearList)
	{
		Thread t;
		synchronized(this) {
			t = engine;
			engine = null;
			// The notify wakes getNext on an empty list, and the resume wakes a suspended thread,
			// so the thread can see the null engine and exit.
			notify();
			suspend.resume();
			if(fClearList)
				removeAll();
		}
		// Joins outside the lock, because the exiting thread may still need this monitor in
		// getNext or processXact.
		if (t != null) {
			try {
				t.join();
			}
			catch (InterruptedException e) {}
		}
	}

	synchronized void suspendProcessing()
	{
		suspend.suspend();
	}

	synchronized void resumeProcessing()
	{
		suspend.resume();
	}

	synchronized GetRefResponse add(GetRefRequest request)
	 	throws Exception
	{
		GetRefRequest[] requests = {request};
		GetRefResponse[] responses = addList(requests);
		// Returns null when the list is stopped and addList gives back no responses.
		return responses.length > 0?responses[0]:null;
	}
	synchronized GetRefResponse[] addList(GetRefRequest[] requests)
		throws Exception
	{
		if (engine == null)
			return new GetRefResponse[0];

		// Group the requests into optimized PLC requests
		Vector updateList = server.createRequests(requests);
		m_nbPlcReq += updateList.size();
		System.out.println("SAComm optimized " + updateList.size() + " requests");

		RefXact[] xacts = new RefXact[updateList.size()];
		UpdateRequest[] updates=new UpdateRequest[updateList.size()];
		int nActual = 0;
		for(int i = 0; i < updates.length; i++) {
			updates[i]=(UpdateRequest)updateList.elementAt(i);
			nActual+=updates[i].getRequests().length;
		}
		GetRefResponse[] responses = new GetRefResponse[nActual];

		
		int nResp = 0;

		// Reads every group once now so callers get initial values; if a group's read fails, each
		// of its requests gets a SUBSCRIPTION_UNAVAILABLE response with the exception message.
		// Responses are flattened in group order.
		for(int i = 0; i < xacts.length; i++) {
			GetRefResponse[] resp;
			try {
				resp = server.getRefs(updates[i]);
			}
			catch (Exception e) {
				String msg = e.getMessage();
				GetRefRequest[] reqs = updates[i].getRequests();
				resp = new GetRefResponse[reqs.length];
				for (int j = 0; j < reqs.length; j++)
					resp[j] = createErrorResponse(reqs[j].getXactID(), msg, 
										   ValueAdaptor.SUBSCRIPTION_UNAVAILABLE);
			}
			xacts[i] = new RefXact(updates[i], resp);
			System.arraycopy(resp, 0, responses, nResp, resp.length);
			nResp += resp.length;
		}
		for (int i = 0; i < xacts.length; i++)
		{
			if(head == null )
				head = xacts[i];
			else
				tail.next = xacts[i];
			tail = xacts[i];
		}
		// On notifie le thread de traitement
		notify();
		return responses;
    
	}

	synchronized boolean remove(int xactID)
	{
		RefXact prev = null;
		RefXact item = head;
	
		while (item != null)
		{
			GetRefRequest[] requests = item.request.getRequests(); 
			for (int i = 0; i < requests.length; i++)
			{
				if (requests[i].getXactID() == xactID)
				{
					// On desactive le xactID 
					requests[i].setXactID(0);
					// On efface la valeur 
					client.purgeValue(xactID);
					// On decremente le nombre de xact actives dans 
					// le refXact correspondant
					item.nActive--;
					// Arrivee a zero on efface le refXact 
					if (item.nActive == 0)
					{
						m_nbPlcReq--;
						if(prev != null)
						prev.next = item.next;
						else
						head = item.next;
						if(item == tail)
							tail = prev;
						// Moving current back to prev means the next getNext continues with the
						// item after the removed one, or with head when prev is null.
						if(item == current)
							current = prev;
					}
					// Stops at the first match, so a duplicate ID elsewhere stays in place.
					return true;
				}
			}
			prev = item;
			item = item.next;
		}
		return false;
	}
	
	synchronized void removeAll()
	{
		head = tail = current = null;
		m_nbPlcReq = 0;
	}

	private synchronized RefXact getNext()
	{
		// Waits for work while running; if stopped with an empty list it returns a null current,
		// which processXact drops at its engine check.
		while (head == null && engine != null)
		{
			try {
				wait();
			}
			catch (Exception e) {}
		}
	// Wraps from the tail back to head, giving round-robin polling.
	if (current  == null)
	{
		current  = head;
	}
	else
	{
		if (current.next == null)
			current  = head;
		else
			current  = current.next;
	}
		return current;
	}

	private void processXact(RefXact xact)
	{
		synchronized (this)
		{
			// Checked first so a stop, or a null item from getNext, ends processing before the
			// read.
			if (engine == null)
				return;
		}
	
		GetRefResponse[] response;
		try { 
			response = server.getRefs(xact.request);
		}
		catch (Exception e) {
			String msg = e.getMessage();
			response = new GetRefResponse[xact.response.length];
			for (int i = 0; i < response.length; i++)
				response[i] = createErrorResponse(xact.response[i].getXactID(), msg, 
										    ValueAdaptor.SUBSCRIPTION_UNAVAILABLE);
		}
		
		// Mise a jour dans les items differents. 
		GetRefRequest[] requests = xact.request.getRequests();
		for (int i = 0; i < response.length; i++)
		{
			if (	requests[i].getXactID() == 0 ) // Item invalide
				;
			else if (!response[i].equals(xact.response[i]))
				client.updateValue(response[i].copy());
		}
		// Stored so the next poll compares against this read.
		xact.response = response;
	}
	
	/**
	 * Also used by ValueAdaptor to build rejected and cancelled responses.
	 */
	public static GetRefResponse createErrorResponse(int idXact, String message, int idError)
	{
		return new GetRefResponse(idXact, message, 
								  idError);
	}
 }
