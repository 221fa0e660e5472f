package com.prinofen.factorycast.comm;

public interface UtilInterface 
{

	short[] getDataTypesFromAddress(String address)
		throws Exception;

	String[] getAddressSeries(String baseaddress, short ntype, int rank)
			throws Exception;

	boolean isDirectAddress(String alias)
			throws Exception;

	/** Gets the internal form of a reference.
		@param alias The reference whose internal form is required.
		@return The internal form of the reference passed.
	**/
	public String normalizeAddress(String alias)
			throws Exception;
}
