package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;
import com.prinofen.misc.Compare;
import com.prinofen.misc.SortVector;

import java.util.Vector;

class UpdateOptimizer984 extends UpdateOptimizer {
	/** The maximum quota of coil/register updates per transaction */
	final static int MAX_REGS_PER_UPDATE = 96;

	// PRIVATE MEMBERS

	/** The vector of elements in this object */
	private SortVector v = new SortVector(new Update984Compare());

	/**
	 * <P>
	 * Orders updates by the offset of their first address.
	 */
	static class Update984Compare implements Compare {
		public boolean lessThan(Object lhs, Object rhs) {
			UpdateRequest984 l = (UpdateRequest984)lhs, r = (UpdateRequest984)rhs;
			if (l.addresses[0].offset < r.addresses[0].offset)
				return true;
			else
				return false;
		}
		public boolean lessThanOrEqual(Object lhs, Object rhs) {
			UpdateRequest984 l = (UpdateRequest984)lhs, r = (UpdateRequest984)rhs;
			if (l.addresses[0].offset <= r.addresses[0].offset)
				return true;
			else
				return false;
		}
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
		Vector current = new Vector(); // Current array of updates
		Vector optimized = new Vector(); // New array of optimized updates
		int startAddress = 0; // Starting address offset

		/*
		 * Sort the updates in order of ascending offsets. Add updates together while the number of updates does not violate the maximum per request. Note that we do not currently look for holes that could be
		 * filled with extra bits for the count!!!
		 */
		v.sort();
		for (int i = 0; i < v.size(); i++) {
			// Cast to desired update type
			UpdateRequest984 update = (UpdateRequest984)v.elementAt(i);
			Address984 addr = update.addresses[0];

			// Get the quantity desired
			// Convert the size of the read to # address offsets
			boolean fOffset = (addr.idSymbol != 0) && (addr.idRefType != Address984.refMem);
			short cQty = update.getRequest().getQuantity();
			switch (addr.idDataType) {
			case DT.SHORT:
			case DT.USHORT:
			case DT.STR:
				if (fOffset)
					++cQty;
				// Two values per register
				cQty = (short)((cQty + 1) / 2);
				break;
			case DT.INT:
			case DT.UINT:
				if (fOffset)
					++cQty;
				break;
			case DT.DINT:
			case DT.UDINT:
			case DT.REAL:
			case DT.TIME:
				cQty *= 2; // Two registers per value
				if (fOffset)
					++cQty;
				break;
			default:
				break;
			}

			// Process this one alone?
			if (cQty > MAX_REGS_PER_UPDATE)
				optimized.addElement(update);
			else {
				// Get the address offset of this reference
				int address = update.addresses[0].offset;

				// Initialize the settings
				if (current.size() == 0)
					startAddress = address;
				// Do not overflow the register count
				else if (((address - startAddress) + cQty) > MAX_REGS_PER_UPDATE) {
					optimized.addElement(merge(current));
					current.removeAllElements();
					startAddress = address;
				}

				// Add this element to the vector
				current.addElement(update);
			}
		}

		// Put the remaining vector in the return
		if (current.size() > 0)
			optimized.addElement(merge(current));

		// Return the results
		return optimized;
	}
}
