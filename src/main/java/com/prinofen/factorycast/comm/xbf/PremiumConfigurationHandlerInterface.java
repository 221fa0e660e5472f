/*
 * Declares controller-level operations: reading CPU status, running and stopping the application,
 * querying FIPIO present devices and identification variables, reading Enet objects as
 * ObjectValues, and clearing counters. Every method may throw any Exception.
 */
package com.prinofen.factorycast.comm.xbf;


public interface PremiumConfigurationHandlerInterface
{

  public StatusCPU getStatusCPU()
    throws Exception;

    public void runApplication()
    throws Exception;

    public void stopApplication()
    throws Exception;

  public boolean getFipioPresentDevice(byte[] presentDevices)
    throws Exception;

  public boolean getFipioIdentificationVariable(short connectionPoint,
    FipioIdentVariable identVariable)
    throws Exception;

  public ObjectValues readEnetObject(int numCategoria,
    int numObjeto)
    throws Exception;

    public void clearCounter() throws Exception;

}
