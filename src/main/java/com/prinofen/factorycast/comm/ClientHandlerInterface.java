package com.prinofen.factorycast.comm;

import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.namespace.VerInfo;

/**
 * The ClientHandlerInterface is an interface to the API library which
 * is used by the Client Manager to communicate with the PLC.
 */
public interface ClientHandlerInterface {

   /**
    * Returns the version info of the PLC program.
    */
   public VerInfo getProgramInfo() throws Exception;

   /**
    * Returns true if we have a valid symbol table in non-debug mode.
    */
   public boolean isSymbolTableOK() throws Exception;

   /**
    * Returns true if we have a valid symbol table but are running in 'Debug Mode'.
    */
   public boolean isDebugModeEnabled() throws Exception;

   /**
    * Return getUtil() specific utilities.
    */
   public UtilInterface getUtil() throws Exception;

   /**
    * Returns true if UMAS function conception is supported by the driver.
    */
   public boolean isUMASSupported() throws Exception;

   /**
    * Returns a VarLookupInterface.
    */
   public VarLookupInterface getVarLookup() throws Exception;

   /**
    * Connect to an application.
    * @param host the host name
    * @param fOpenSymbolTable Loads and initializes the group and
    *        symbol arrays and data tables.
    * @exception java.lang.Exception if the connection fails.
    */
   public void connect(
      String host,
      boolean fOpenSymbolTable)
      throws Exception;

   /**
    * Disconnect from an application.
    */
   public void disconnect() throws Exception;

   SetRefResponse setRef(SetRefRequest req) throws Exception;

   /**
    * GetRef() reads data values from an address. The data type of
    * an address must be the one defined in the VarLookup. Use
    * SubscribeList for multiple GetRefs.
    * @param req the GetRefRequest
    * @return a GetRefResponse. Exception if invalid address(es).
    */
    public GetRefResponse getRef(GetRefRequest req) throws Exception;

   /**
    * Subscribe to a data address.
    */
   public GetRefResponse subscribe(GetRefRequest req) throws Exception;

   /**
    * Subscribe to multiple data addresses.
    * Add all Gets to the SubscriptionList
    */
   public GetRefResponse[] subscribeList(GetRefRequest [] aRequests) throws Exception;

   /**
    * Unsubscribe to a previous subscription item.
    */
   public boolean unsubscribe(int xref) throws Exception;

   /**
    * Resume communication with the PLC.
    */
   public void resume() throws Exception;

   /**
    * Suspend communication with the PLC.
    */
   public void suspend() throws Exception;

   /**
    * Ensure a minimum amount of time between polls.
    */
   public void setPollingDelay(int nMSec) throws Exception;

   /**
    * Return specific extension interfaces.
    */
   public Object getExtension(Class extClass) throws Exception;

   /**
    * Return true if the driver supports the data dictionary.
    */
   boolean isDataDictionaryEnabled();

   /**
    * Return the program revision info.
    */
   public VerInfo readVersionAppli() throws Exception;

}
