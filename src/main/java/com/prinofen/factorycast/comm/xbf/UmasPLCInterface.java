package com.prinofen.factorycast.comm.xbf;

public interface UmasPLCInterface
	{
	/**
	 * Returns the PLC state.
	 *
	 * @return The PLC state
	 */
	public UmasPLCStatus getPLCStatus() throws Exception;
	
	/**
	 * Returns the application info and flags.
	 *
	 * @return The application info and flags
	 */
	public com.prinofen.factorycast.comm.xbf.UmasAppInfoAndFlags getAppInfoAndFlags() throws Exception;
	}
