/*
 * Address helpers built on Address984; those that parse catch any failure and return a fallback
 * instead of throwing.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.UtilInterface;

class Util implements UtilInterface {
	public short[] getDataTypesFromAddress(String address) {
		try {
			Address984 addr = Address984.parse(address);
			return addr.getDataTypes();
		} catch (Exception ex) {
			// On a parse failure, this returns one element holding 0.
			return new short[1];
		}
	}

	public boolean isDirectAddress(String address) {
		return Address984.isDirectAddress(address);
	}

	public String[] getAddressSeries(String startAddress, short idDataType, int quantity) {
		try {
			Address984 address = Address984.parse(startAddress);
			int size = DT.getNumRefs(idDataType);
			String[] series = new String[quantity];
			// Each step advances the offset by the type's reference count: start offset 10, size 2
			// and quantity 3 give offsets 10, 12 and 14. Any failure, including a negative
			// quantity, yields just the start address.
			for (int i = 0; i < series.length; ++i) {
				series[i] = address.toString();
				address.offset += size;
			}
			return series;
		} catch (Exception ex) {
			String[] series = { startAddress };
			return series;
		}
	}

	public String normalizeAddress(String address) {
		String result = address;
		try {
			result = Address984.parse(address).toString();
		} catch (Exception ex) {}
		return result;
	}
}
