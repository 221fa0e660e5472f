/*
 * Pairs a subscribed request with the Target that receives its events; once the target is removed,
 * notifications do nothing.
 */
package com.prinofen.factorycast.comm;

final class Xact
{
	private GetRefRequest request;
	private Target target;

	Xact(GetRefRequest request, Target target)
	{
		this.request = request;
		this.target = target;
	}

	GetRefRequest getRequest()
	{
		return request;
	}
	
	synchronized void removeTarget()
	{
		target = null;
	}
	
	void notifyTarget(ValueChangeEvent evt)
	{
		Target target;
		synchronized(this) {
			// The target is read under the lock but called outside it, so a slow callback does not
			// block removeTarget.
			target = this.target;
		}
		if (target != null)
		{
			try
			{
				target.valueChanged(evt);
			}
			catch (Exception e)
			{
				System.out.println("Exception notifying target:");
				System.out.println("    " + e + ": " + e.getMessage());
			}
		}
	}
}
