/*
 * Declares CANopen SDO reads by node, index and sub-index, and slave identification lookup.
 */
package com.prinofen.factorycast.comm.xbf;

public interface CANopenHandlerInterface {

	public byte[] readSDO(int node, int index, int subIndex) throws Exception;
	
	public String[] readCanSlaveIdentification(int id) throws Exception; 
}
