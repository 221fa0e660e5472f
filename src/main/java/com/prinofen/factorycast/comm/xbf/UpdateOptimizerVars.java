package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;

import java.util.Vector;

class UpdateOptimizerVars extends UpdateOptimizer {
	// PRIVATE MEMBERS

	/** The vector of elements in this object */
	private Vector v = new Vector();

	private boolean fCC25;

	// CONSTRUCTOR
	/**
	 * <P>
	 * Creates a vector-based UpdateOptimizer.
	 */
	UpdateOptimizerVars(boolean fCC25) {
		this.fCC25 = fCC25;
	}

	// METHODS
	/**
	 * <P>
	 * Returns the raw transaction vector.
	 */
	Vector getRaw() {
		return v;
	}

	/**
	 * <P>
	 * Returns an optimized vector of updates from the raw vector.
	 * 
	 * @return Vector of optimized updates (may be empty)
	 */
	Vector getOptimized() {
		// Variables
		int maxVarsPerUpdate;
        if(fCC25)
            maxVarsPerUpdate = 17;
        else
            maxVarsPerUpdate = 13;
        
		Vector current = new Vector(40); // Current array of updates
		Vector optimized = new Vector(); // New array of optimized updates
		int varCount = 0; // Var count in the transaction

		/*
		 * Run through all updates and pack them together. Keep a count that will not overrun the maximum var limit.
		 */
		for (int i = 0; i < v.size(); i++) {
			// Get some data from the update
			UpdateRequest984 update = (UpdateRequest984)v.elementAt(i);
			Address984 addr = update.addresses[0];

			// Only 1 var is consumed, except for the double-weight types.
			int varWeight = 1;
			if (!fCC25) {
				switch (addr.idDataType) {
				case DT.DINT:
				case DT.UDINT:
				case DT.REAL:
				case DT.TIME:
					varWeight = 2;
					break;
				default:
					break;
				}
			}

			// Don't overrun the maximum vars
			if ((varCount + varWeight) > maxVarsPerUpdate) {
				optimized.addElement(merge(current));
				current.removeAllElements();
				varCount = 0;
			}
			
			// Add up vars in the transaction
			varCount += varWeight;
			
			// Add the element to the vector
			current.addElement(update);
		}

		// Put the remaining vector in the return
		if (current.size() > 0)
			optimized.addElement(merge(current));

		// Return the results
		return optimized;
	}
}
