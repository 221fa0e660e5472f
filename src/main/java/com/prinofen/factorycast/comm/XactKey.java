/*
 * Hash key wrapping a transaction ID; built from a request, an int or an event, and equal whenever
 * the IDs match.
 */
package com.prinofen.factorycast.comm;

final class XactKey
{	
	int idXact;


	XactKey(GetRefRequest request)
	{
		idXact = request.getXactID();
	}

	XactKey(int idXact)
	{
		this.idXact = idXact;
	}

	XactKey(ValueChangeEvent evt)
	{
		idXact = evt.getID();
	}

	public int hashCode()
	{
		return idXact;
	}
	
	public boolean equals(Object obj)
	{
		if (obj == null)
		 return false;
		
		if (((XactKey) obj).idXact == idXact)
			return true;
		return false;
	}
}
