package com.prinofen.misc;

import java.util.Vector;

/**
 * Vector whose elements can be sorted in ascending order of a Compare.
 */
public class SortVector extends Vector
{
	private Compare compare;

	public SortVector(Compare compare)
	{
		this.compare = compare;
	}

	/**
	 * Sort the elements in ascending order; equal elements keep their order
	 */
	public synchronized void sort()
	{
		for (int i = 1; i < elementCount; i++) {
			Object item = elementData[i];
			int j = i;
			while (j > 0 && compare.lessThan(item, elementData[j - 1])) {
				elementData[j] = elementData[j - 1];
				j--;
			}
			elementData[j] = item;
		}
	}
}
