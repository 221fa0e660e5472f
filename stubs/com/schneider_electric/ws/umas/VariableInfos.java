/*
 * STAND-IN, not the module maker's code: the infos of one variable given by the module's
 * variable web service (see Umas).
 */
package com.schneider_electric.ws.umas;

public class VariableInfos
{
	private final String symbol;
	private final String address;
	private final Integer offset;
	private final Integer typeID;
	private final Boolean status;

	VariableInfos(String symbol, String address, Integer offset, Integer typeID, Boolean status)
	{
		this.symbol = symbol;
		this.address = address;
		this.offset = offset;
		this.typeID = typeID;
		this.status = status;
	}

	public String getSymbol() { return symbol; }
	public String getAddress() { return address; }
	public Integer getOffset() { return offset; }
	public Integer getTypeID() { return typeID; }
	public Boolean getStatus() { return status; }
}
