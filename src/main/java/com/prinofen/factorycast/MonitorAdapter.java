package com.prinofen.factorycast;

/**
 * An adapter for connecting a Monitor bean which is used to monitor a
 * FactoryCast server polled reference variable to a target component (such as
 * a JTextField) that needs a String value of that variable to display.
 * It maintains a "values" property that is updated automatically from the
 * bean's "value" or "values" property, converting the values to strings.
 */
public class MonitorAdapter implements java.beans.PropertyChangeListener,
  java.io.Serializable {
  static final long serialVersionUID=7692511955667220836L;
  
  private transient String[] values;
  private transient String status;
  private transient String registered;
  private transient String subscribed;
  
  /**
   * Get a value for the server variable as a string in the default format.
   * If not yet connected, returns a "0".
   * @return  value as a string in default format
   */  
  public String getValue() {
    return (values != null ? values[0] : "0");
  }
  /**
   * Get an array of values for the server variable as strings.
   * If not yet connected, returns array with one element of "0".
   * @return  values as strings
   */  
  public String[] getValues() {
    if (values != null)
      return values;
    else {
      String[] values = { "0" };
      return values;
    }   
  }
  /**
   * Get the i'th element of the array of values for the server variable as
   * a string.
   * If not yet connected, returns "0".
   * @return  value as a string
   */  
  public String getValues(int i) {
    return (values != null ? values[i] : "0");
  }
  /**
   * Get the subscribe status of the server variable as a string message.
   * @return  status as a string message
   */  
  public String getStatus() {
    return (status != null ? status : "");
  }

  /**
   * Get the registered status of the server variable as a string.
   * @return  registered status as a string
   */  
  public String getRegistered() {
    return (registered != null ? registered : "false");
  }
  /**
   * Get the subscribed status of the server variable as a string.
   * @return  subscribed status as a string
   */  
  public String getSubscribed() {
    return (subscribed != null ? subscribed : "false");
  }

  /* =========================== PropertyChangeSupport ====================== */

    protected java.beans.PropertyChangeSupport boundSupport =
        new java.beans.PropertyChangeSupport(this);

  /**
   * Add a PropertyChangeListener.
   * - required to implement bound properties
   * @param listener  listener object
   */
  public synchronized void addPropertyChangeListener(
        java.beans.PropertyChangeListener listener) {
    boundSupport.addPropertyChangeListener( listener );
  }

  /**
   * Delete a PropertyChangeListener.
   * - required to implement bound properties
   * @param listener  listener object
   */
  public synchronized void removePropertyChangeListener(
        java.beans.PropertyChangeListener listener) {
    boundSupport.removePropertyChangeListener( listener );
  }

  /* =========================== PropertyChangeListener ===================== */

  public void propertyChange( java.beans.PropertyChangeEvent evt ) {
    String prop = evt.getPropertyName();
    if (prop.equals("value")) {
      this.values = new String[1];
      this.values[0] = evt.getNewValue().toString();
      boundSupport.firePropertyChange("value", null, values[0] );
    }
    else if (prop.equals("values")) {
      Object array = evt.getNewValue();
      if (array instanceof Number[]) {
        Number[] nums = (Number[])array;
        values = new String[nums.length];
        // Convert values
        for (int i = 0; i < nums.length; i++) {
          values[i] = nums[i].toString();
        }        
      }
      else if (array instanceof boolean[]) {
        boolean[] bools = (boolean[])array;
        values = new String[bools.length];
        // Convert values
        for (int i = 0; i < bools.length; i++) {
          values[i] = (bools[i] ? "1" : "0");
        }        
      }
      else if (array instanceof byte[]) {
        byte[] bytes = (byte[])array;
        values = new String[bytes.length];
        // Convert values
        for (int i = 0; i < bytes.length; i++) {
          values[i] = String.valueOf(bytes[i]);
        }        
      }
      else if (array instanceof short[]) {
        short[] bytes = (short[])array;
        values = new String[bytes.length];
        // Convert values
        for (int i = 0; i < bytes.length; i++) {
          values[i] = String.valueOf(bytes[i]);          
        }        
      }
      else if (array instanceof int[]) {
        int[] bytes = (int[])array;
        values = new String[bytes.length];
        // Convert values
        for (int i = 0; i < bytes.length; i++) {
          values[i] = String.valueOf(bytes[i]);          
        }        
      }
      else if (array instanceof long[]) {
        long[] bytes = (long[])array;
        values = new String[bytes.length];
        // Convert values
        for (int i = 0; i < bytes.length; i++) {
          values[i] = String.valueOf(bytes[i]);   
        }
      } 
      else if (array instanceof float[]) {
        float[] bytes = (float[])array;
        values = new String[bytes.length];
         // Convert values
         for (int i = 0; i < bytes.length; i++) {
           values[i] = String.valueOf(bytes[i]);   
         }
      } 
     else {
        System.out.println("Unknown value type for 'values' property!");
        return;
      }
      boundSupport.firePropertyChange("values", null, values );      
    } 
    else if (prop.equals("subscribeStatus")) {
      this.status = (String)evt.getNewValue();
      boundSupport.firePropertyChange( "status", null, status );      
    }
    else if (prop.equals("subscribed")) {
      this.subscribed = evt.getNewValue().toString();
      boundSupport.firePropertyChange( "subscribed", null, subscribed );      
       boolean fSubscribed = ((Boolean)evt.getNewValue()).booleanValue();
      if (!fSubscribed) {
        this.status = "";
        boundSupport.firePropertyChange( "status", null, status );
      }
    }
    else if (prop.equals("registered")) {
      this.registered = evt.getNewValue().toString();
      boundSupport.firePropertyChange( "registered", null, registered );      
      boolean fRegistered = ((Boolean)evt.getNewValue()).booleanValue();
      if (!fRegistered) {
        this.status = "";
        boundSupport.firePropertyChange( "status", null, status );
      }
    }
  }
}
