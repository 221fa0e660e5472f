package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ValueAdaptor;

/**
 * Java bean form of Bool data type for a FactoryCast server polled reference
 * variable that generates change events of the new value. 
 * Or may be used directly to access the value.
 * This bean generates both "value" (first component) and "values" properties.
 * 
 * A MonitorBool bean is used to make a local variable contain a
 * current value from the server. Accessible current values for the server
 * variable are available from "values" variable which is an array of
 * individual boolean values. You can also register for change events.
 * 
 * It obtains its data from registerEventHandler calls to the adaptor.
 */
public class MonitorBool extends MonitorRef
   implements java.io.Serializable
{
  static final long serialVersionUID=5153294407569610863L;

  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorBool() {
    super(DT.BOOL);
  }

  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorBool(ValueAdaptor adaptor) {
    super(adaptor, DT.BOOL);
  }
  
  /**
   * Read the data value for this reference.
   * @return  value of first component
   */
  public boolean getValue() {
    return getValues()[0];
  }
  
  /**
   * Read the array of data values for this reference.
   * @return  array of all values (all false if no data)
   */
  public boolean[] getValues() {
    boolean[] values = (boolean[])getValueObject();
    if (values == null)
      values = new boolean[getQuantity()];
    return values;
  }
  
  /**
   * Read one element of the array of data values for this reference.
   * @param   i index of value to get
   * @return  the desired element (false if no data)
   */
  public boolean getValues(int i) {
    return getValues()[i];
  }
  
  protected void fireValuePropertyChange(Object oldvals) {
    if (fInitialUpdate)
      oldvals = null;
    boolean[] values = getValues();
    if (values.length == 1) {
      Boolean oldval = null;
      if (oldvals != null)
        oldval = new Boolean(((boolean[])oldvals)[0]);
      firePropertyChange("value", 
          oldval, new Boolean(values[0]));
    }
    firePropertyChange("values", oldvals, values);
  }

}
