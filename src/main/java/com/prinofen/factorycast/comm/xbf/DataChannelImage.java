/*
 * Holds eight optional int arrays, each set and read through its own accessor, plus a validity
 * flag. add fills empty slots from another image, and equals compares all eight slots with
 * compareTabs, ignoring the flag.
 */
package com.prinofen.factorycast.comm.xbf;

public class DataChannelImage {
	/**
	 * Null means the slot has not been filled; add and compareTabs both rely on that.
	 */
	int[] percentIErr = null;
	int[] percentQ = null;
	int[] percentQW = null;
	int[] percentI = null;
	int[] percentIW = null;
	int[] percentMWStatus = null;
	int[] percentMWParam = null;
	int[] percentMWCmd = null;
	private boolean containsValidData = false;
	
	public void setPercentIErr(int[] impli) {
		percentIErr = impli;
	}
	
	public void setPercentQ(int[] impli) {
		percentQ = impli;
	}
	
	public void setPercentI(int[] impli) {
		percentI = impli;
	}

	public void setPercentIW(int[] impli) {
		percentIW = impli;
	}

	public void setPercentQW(int[] impli) {
		percentQW = impli;
	}

	public void setPercentMWStatus(int[] status) {
		percentMWStatus = status;
	}
	
	public void setPercentMWParams(int[] params) {
		percentMWParam = params;
	}
	
	public void setPercentMWCmd(int[] params) {
		percentMWCmd = params;
	}
	
	public int[] getPercentIErr() {
		return percentIErr;
	}
	
	public int[] getPercentI() {
		return percentI;
	}

	public int[] getPercentIW() {
		return percentIW;
	}

	public int[] getPercentQ() {
		return percentQ;
	}

	public int[] getPercentQW() {
		return percentQW;
	}

	public int[] getPercentMWStatus() {
		return percentMWStatus;
	}

	public int[] getPercentMWParam() {
		return percentMWParam;
	}

	public int[] getPercentMWCmd() {
		return percentMWCmd;
	}
	
	/**
	 * Only null slots are filled, taking the other image's array references without copying, so a
	 * slot already set keeps its value and later changes to a shared array show in both images.
	 */
	public void add(final DataChannelImage image) {
		if (image == null)
			return;
		if (percentIErr == null)
			percentIErr = image.percentIErr;
		if (percentI == null)
			percentI = image.percentI;
		if (percentQ == null)
			percentQ = image.percentQ;
		if (percentIW == null)
			percentIW = image.percentIW;
		if (percentQW == null)
			percentQW = image.percentQW;
		if (percentMWStatus == null)
			percentMWStatus = image.percentMWStatus;
		if (percentMWParam == null)
			percentMWParam = image.percentMWParam;
		if (percentMWCmd == null)
			percentMWCmd = image.percentMWCmd;
	}
	
	public void setDataValidity(boolean state) {
		containsValidData = state;
	}
	
	public boolean getDataValidity() {
		return containsValidData;
	}
	
	/**
	 * Takes a DataChannelImage, so it overloads rather than overrides Object.equals; calls through
	 * an Object reference still compare identity. The validity flag is not compared.
	 */
	public boolean equals(final DataChannelImage dci) {
		if (dci == null)
			return false;
		if (!compareTabs(percentIErr, dci.percentIErr))
			return false;
		if (!compareTabs(percentI, dci.percentI))
			return false;
		if (!compareTabs(percentQ, dci.percentQ))
			return false;
		if (!compareTabs(percentIW, dci.percentIW))
			return false;
		if (!compareTabs(percentQW, dci.percentQW))
			return false;
		if (!compareTabs(percentMWStatus, dci.percentMWStatus))
			return false;
		if (!compareTabs(percentMWParam, dci.percentMWParam))
			return false;
		if (!compareTabs(percentMWCmd, dci.percentMWCmd))
			return false;
		return true;
	}

	/**
	 * Two nulls are equal and one null is not; otherwise the lengths and every element must match,
	 * so {1,2} equals {1,2} but not {1,2,3}.
	 */
	public static boolean compareTabs(int[] tab1, int[] tab2) {
		if (tab1 == null ^ tab2 == null)
			return false;
		if (tab1 != null) {
			if (tab1.length != tab2.length)
				return false;
			for (int i = 0; i < tab1.length; ++i)
				if (tab1[i] != tab2[i])
					return false;
			return true;
		}
		return true;
	}
	
}
