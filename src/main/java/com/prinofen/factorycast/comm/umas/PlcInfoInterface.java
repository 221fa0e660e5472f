/*
 * Declares the single call that returns PLC information as a PlcInfoUMAS.
 */
package com.prinofen.factorycast.comm.umas;

/**
 * Get PLC information.
 */
public interface PlcInfoInterface
{
    public abstract PlcInfoUMAS getPlcInfo() throws Exception;
}
