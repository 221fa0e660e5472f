package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.GetRefRequest;

import java.util.Vector;

abstract class UpdateOptimizer {
	// PRIVATE MEMBERS

	/** The optimized vector */
	private Vector optimized;

	// METHODS
	/**
	 * <P>
	 * Returns the raw transaction vector.
	 */
	abstract Vector getRaw();

	/**
	 * <P>
	 * Returns the optimized vector.
	 */
	abstract Vector getOptimized();

	/**
	 * <P>
	 * Adds an element to this object.
	 * 
	 * @param update
	 *           Transaction to add
	 */
	synchronized void addElement(UpdateRequest984 update) {
		getRaw().addElement(update);
		optimized = null;
	}

	/**
	 * <P>
	 * Clears the list of elements.
	 */
	synchronized void removeAllElements() {
		getRaw().removeAllElements();
		optimized = null;
	}

	/**
	 * <P>
	 * The size of the raw Vector.
	 * 
	 * @return Size of the Vector
	 */
	synchronized int size() {
		return getRaw().size();
	}

	/**
	 * <P>
	 * Returns an optimized vector of transactions.
	 * 
	 * @return Vector of optimized Transactions (may be empty)
	 */
	synchronized Vector optimize() {
		if (optimized == null)
			optimized = getOptimized();
		return optimized;
	}

	/**
	 * <P>
	 * Merges an input Vector of updates and returns a single instance of a combined update.
	 * 
	 * @param updates
	 *           A Vector of updates.
	 * @return A single GetRefUpdateRequest or null if zero size Vector passed in
	 */
	static final UpdateRequest984 merge(Vector updates) {
		if (updates.size() == 1)
			return (UpdateRequest984)updates.elementAt(0); // Pass-through for only one group
		else if (updates.size() > 1) {
			// Copy the input update groups into newly
			// created arrays
			GetRefRequest[] requests = new GetRefRequest[updates.size()];
			Address984[] addresses = new Address984[updates.size()];
			for (int i = 0; i < updates.size(); i++) {
				UpdateRequest984 update = (UpdateRequest984)updates.elementAt(i);
				requests[i] = update.getRequest();
				addresses[i] = update.addresses[0];
			}
			return new UpdateRequest984(requests, addresses);
		} else
			return null;
	}
}
