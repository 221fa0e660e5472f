package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.factorycast.comm.ValueChangeEvent;
import com.prinofen.vars.VarInfo;

/**
 * Form of reference variable that is derived from the ReadRef class to
 * obtain information from a FactoryCast server polled reference
 * variable that generates change events of the new value. 
 * These classes are typically used as a Java bean object in a development
 * environment. But they may also be used directly to access the value.
 * In either case, the classes maintain properties that define the type
 * and PLC location of the polled variable.
 *
 * Objects of the subclass type (a subclass of {@link ReadRef ReadRef}) are
 * used to make a local variable contain a
 * current value from the server. You can also register for change events.
 * 
 * It obtains its data from registerEventHandler calls to the adaptor,
 * which calls back updateValue() with value and status changes.
 * 
 * To create a monitored reference to a server variable use one of the
 * subclasses of the MonitorRef.
 * After creating the object, as a minimum you need to specify the following:
 * - The ValueAdaptor to use to create the server connection
 * - The variable address. Once specified, call register() to create the
 * reference.
 */
public abstract class MonitorRef
       extends ReadRef
       implements ServerChangeListener, java.io.Serializable {
  static final long serialVersionUID=6151484835299385166L;
  
  private static final String callbackName = "updateValue";
  private static final String OK = new String();
  
  private UpdateControl updateControl = new UpdateControl();
  
  private transient ValueAdaptor adaptor;
  private transient int xactID;
  private transient boolean fRegistered;
  private transient boolean fSubscribed;
  private transient String subscribeMsg;
  // True while an update should be reported to listeners without old values.
  protected transient boolean fInitialUpdate;
 
  /**
   * Basic constructor.
   * Creates empty object.
   * @param idDataType  default data type
   */
  protected MonitorRef(short idDataType) {
    super(idDataType);
  }
  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   * @param   idDataType  default data type
   */
  protected MonitorRef(ValueAdaptor adaptor, short idDataType) {
    super(idDataType);
    this.adaptor = adaptor;
  }
  
  /**
   * Return whether monitoring is currently configured.
   * @return  true if currently registered with the adaptor
   */
  public boolean isRegistered() {
    return fRegistered;
  }

  /**
   * Return whether monitoring is currently active.
   * @return  true if currently subscribed to a value change update source
   */
  public boolean isSubscribed() {
    return fSubscribed;
  }

  /**
   * Return text description of subscribe status if any.
   * @return  empty string if there is no message
   */
  public String getSubscribeStatus() {
    return (subscribeMsg != null ? subscribeMsg : OK);
  }
  
  /**
   * Overrides analogous parent class method.
   * Restarts the subscription with new properties if it was already running.
   * @param address  address of variable in {@link ReadRef ReadRef} format,
   *        e.g. "R:4:00100/16" or "gw.example: 4x00100/16"
   */
  public synchronized void setAddress(String address) {
    if (!address.equals(getAddress())) {
      super.setAddress(address);
      if (fRegistered) {
        deregister();
        register();
      }
    }
  }
  /**
   * Overrides analogous parent class method.
   * Restarts the subscription with new properties if it was already running.
   * @param netAddr  Ethernet address of server in "ip:pid:ch" format,
   *        e.g. "203.0.113.12:2399:00" or "gw.example"
   */
  public synchronized void setNetAddr(String netAddr) {
    if (!netAddr.equals(getNetAddr())) {
      super.setNetAddr(netAddr);
      if (fRegistered) {
        deregister();
        register();
      }
    }
  }
  /**
   * Overrides analogous parent class method.
   * Restarts the subscription with new properties if it was already running.
   * @param qty  number of elements in array
   * @param fMultipleRanks  true if array has multiple ranks, as in a matrix.
   */
  public synchronized void setQuantity( short qty, boolean fMultipleRanks ){
    if ((qty != getQuantity()) || (fMultipleRanks != isMultipleRanks())) {
      super.setQuantity(qty,fMultipleRanks);
      if (fRegistered) {
        deregister();
        register();
      }
    }
  }
  
  /**
   * Register the variable to start collecting its data.
   * Requires that its adaptor, server, netaddr, address, type
   * and quantity be defined.
   */
    public synchronized void register() {
    if (adaptor == null)
      return;
    if (fRegistered)
      return;
    // Get network address and data type from variable with same name.
    VarInfo varInf = this.getVarInfo( this.getAddress() );
    if ((varInf != null) && (varInf.getNetworkAddress() != null)) {
      this.setNetAddr( varInf.getNetworkAddress() );
      this.setDatatype(DT.getNumericDataType(varInf.getDataType()));
    }
    // If connection parameters are part of the address (not obtainable
    // from variable database) then just use address.
    
    // Register the variable.
    GetRefRequest request = new GetRefRequest(this.getNetAddr(), this.getAddress(),
          this.getQuantity(), this.getDatatype(), this.isMultipleRanks());
    setRegistered(true);
    xactID = adaptor.registerEventHandler(this,
        MonitorRef.callbackName, request);
  }

/**
 * Stop collecting the data.
 * If the adaptor does not find the item, a message is printed.
 */
   public synchronized void deregister() {
    if (adaptor == null)
      return;
    if (!fRegistered)
      return;
    if (!adaptor.deregisterEventHandler(this, MonitorRef.callbackName, xactID ))
        System.out.println(
            "MonitorRef.deregister(): Item not found by adaptor!");
    setSubscribed(false);
    setRegistered(false);
  }

  /**
   * Implement the ServerChangeListener method.
   * The subscription is re-initiated if it was already running.
   * @param evt  event object for server change
   */
  public synchronized void serverChanged( ServerChangeEvent evt ) {
    if (fRegistered)
      deregister();
    adaptor = evt.getAdaptor();
    if (adaptor == null)
      return;
    this.server = evt.getCommBean().getServer();
    register();
  }
  
  /**
   * Callback from the adaptor with a status or value change of the variable.
   * Properties are loaded with the values when methods getValue() or 
   * getValues() is called.
   * @param data  the value change event
   */
  public void updateValue(ValueChangeEvent data) {
    synchronized (updateControl) {
      fInitialUpdate = true;
      try {
        int idStatus = data.getStatus(); 
        // Error message text
        if (idStatus == ValueAdaptor.SUBSCRIPTION_REJECTED) {
          char[] msg = (char[])data.getValue();
          setSubscribeStatus(new String(msg));
          return;
        }
        // Link lost
        else if (idStatus == ValueAdaptor.SUBSCRIPTION_CANCELLED) {
          setSubscribed(false);
          return;
        }
        // Link reconnected
        else if (idStatus == ValueAdaptor.SUBSCRIPTION_WITHOUT_VALUE) {
          setSubscribed(true);
          setSubscribeStatus("");
          return;
        }
        fInitialUpdate = (data.getSource() == adaptor);
        if (!fSubscribed && !fInitialUpdate)
          return;
        setSubscribed(true);
        // Multiple errors message text
        if (idStatus == ValueAdaptor.SUBSCRIPTION_UNAVAILABLE) {
          char[] msg = (char[])data.getValue();
          setSubscribeStatus(new String(msg));
          return;
        }
        if (idStatus != 0) { 
          setSubscribeStatus( StatusMessages.get(idStatus) );
          return;
        }
        try {
          setValueType( data.getDatatype() );
          checkDatatype( getValueType() );
          validateDatatype( getValueType() );
        }
        catch ( FCIOException e ) {
          setSubscribeStatus( e.getMessage() );
          return;
        }
        // Check whether status messages are draining, in which case
        // initial update should be forced.
        if (!getSubscribeStatus().equals(OK)) {
          fInitialUpdate = true;
        }
        setValues( data.getValue() );
        setSubscribeStatus(OK);
        if (fInitialUpdate) {
          fireStatusPropertyChange();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Override the setDatatype method of parent properly to cause a
   * resubscribe when necessary.
   * If the datatype is changed while registered,
   * the registration is reinitiated with the new datatype.
   * Otherwise the datatype is stored without side effects.
   * @param idNewType the id of the desired data format for value contents
   * @see com.prinofen.dt.DT
   */
  public synchronized void setDatatype( short idNewType ) {
    if (idNewType != getDatatype()) {
      super.setDatatype( idNewType );
      if (fRegistered) {
        deregister();
        register();
      }
    }
  }

  /**
   * Internal method to set registered state.
   * A property change is fired for the new state.
   * @param fValue  true to set state to registered
   */
  private void setRegistered( boolean fValue ) {
    Boolean oldval = new Boolean(fRegistered);
    fRegistered = fValue;
    firePropertyChange( "registered", oldval,
            new Boolean(fRegistered) );
  }
  
  /**
   * Internal method to set subscribed state.
   * A property change is fired for the new state.
   * @param fValue  true to set state to subscribed
   */
  private void setSubscribed( boolean fValue ) {
    Boolean oldval = new Boolean(fSubscribed);
    fSubscribed = fValue;
    firePropertyChange( "subscribed", oldval,
            new Boolean(fSubscribed) );
  }
  
    /**
     * Internal method to set status messages to say more than the
     * status numbers can.
     * @param msg  status message.
     * An empty string value indicates the OK state.
     */
    private void setSubscribeStatus( String msg ) {
        String oldval = (fInitialUpdate ? null : subscribeMsg);
        if ((msg != null) && (!msg.equals(""))) {
            // If a message is provided, include variable address
            // info with it.
            subscribeMsg = new StringBuffer(msg).append(" for ")
              .append(getAddress()).toString();
          }
        else
          subscribeMsg = msg;
        firePropertyChange( "subscribeStatus", oldval, subscribeMsg );
    }

}
