/*
 * Coalescing first-in first-out queue that hands response updates to the client on its own thread.
 * add appends a key only the first time it is seen and otherwise replaces the pending value, so
 * several updates before delivery yield one delivery of the latest. The key chain sets the order
 * and the table holds the mutable values. start must run first, since add ignores values while
 * stopped.
 */
package com.prinofen.factorycast.comm;

import java.util.Hashtable;

public class UpdateQueue implements Runnable, ClientUpdateInterface
{
	private ServerHandlerInterface client;
	private Hashtable queue = new Hashtable();
	private Thread engine = null;

	private UpdateKey head = null;
	private UpdateKey tail = null;

	UpdateQueue(ServerHandlerInterface client)
	{
		this.client = client;
	}

	public void run()
	{
		while (engine != null)
		{
			try {
				GetRefResponse data = getNext();
				if (data != null)
				client.valueChanged(data);
			}
			catch(Exception e) {
				// Logs and continues, so one failing client call does not end delivery.
				System.out.println("UpdateQueue Exception calling valueChanged(): " +
							    e.getMessage());
			}
		}
	}
   
	public void updateValue(GetRefResponse value)
	{
		add(value);
	}
   
	public void purgeValue(int idXact)
	{
		remove(idXact);
	}
   
	synchronized void start()
	{
		if (engine == null)
		{
			engine = new Thread(this);
			engine.start();
		}
	}

	void stop()
	{
		Thread t;
		synchronized(this) {
			t = engine;
			engine = null;
			// Pending updates are dropped on stop, and the notify wakes getNext so it returns
			// null.
			clear();
			notify();         
		}
		if (t != null) {
			try {
				t.join();
			}
			catch (InterruptedException e) {}
		}
	}
   
	synchronized void remove(int id)
	{
		UpdateValue v = (UpdateValue)queue.get(new UpdateKey(id));
		// Only blanks the value and keeps the key queued, so the chain stays intact and getNext
		// later returns null for it.
		if (v != null)
			v.value = null;
	}

	synchronized void add(GetRefResponse value)
	{
		if (engine != null)
		{
			UpdateKey key = new UpdateKey(value);
			UpdateValue v = (UpdateValue)queue.get(key);
			if (v == null)
			{
				v = new UpdateValue();
				queue.put(key, v);
				if(head == null)
					head = key;
				else
					tail.next = key;
				tail = key;

				notify();
			}
			v.value = value;
		}
	}
      
	private synchronized GetRefResponse getNext()
	{
		while (head == null)
		{
			if (engine == null)
				return null;   

			try {
				wait();
			}
			catch (Exception e) {}
		}
		// The table entry is removed along with head, so a later add for the same key queues it
		// again.
		UpdateValue v = (UpdateValue)queue.remove(head);
		if(head == tail) {
			head = tail = null;
		} else {
			head = head.next;
		}
		return v.value;
	}
      
	private synchronized void clear()
	{
		head = null;
		tail = null;
		queue.clear();
	}
}
