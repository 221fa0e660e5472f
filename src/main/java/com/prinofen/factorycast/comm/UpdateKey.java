package com.prinofen.factorycast.comm;

/**
 * Key of a pending value in the UpdateQueue, linked in arrival order.
 */
final class UpdateKey
{
	int idXact;
	UpdateKey next;

	UpdateKey(int idXact)
	{
		this.idXact = idXact;
	}

	UpdateKey(GetRefResponse response)
	{
		idXact = response.getXactID();
	}

	public int hashCode()
	{
		return idXact;
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;

		if (((UpdateKey) obj).idXact == idXact)
			return true;
		return false;
	}
}
