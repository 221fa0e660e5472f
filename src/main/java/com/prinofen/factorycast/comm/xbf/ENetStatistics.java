/*
 * Declares reading basic and extended network statistics, and clearing them.
 */
package com.prinofen.factorycast.comm.xbf;

public interface ENetStatistics
{
	ENetStats getNetworkStatistics() throws Exception;

	void clearNetworkStatistics() throws Exception;

	ENetStatsExt getNetworkStatisticsExt() throws Exception;
}
