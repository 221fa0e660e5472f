package com.prinofen.misc;

/**
 * Ordering of the elements of a SortVector.
 */
public interface Compare
{
	public boolean lessThan(Object lhs, Object rhs);

	public boolean lessThanOrEqual(Object lhs, Object rhs);
}
