package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ValueAdaptor;

/**
 * Java bean form of UDInt data type for a FactoryCast server polled reference
 * variable that generates change events of the new value. 
 * Or may be used directly to access the value.
 * This bean generates both "value" (first component) and "values" properties.
 *
 * @see MonitorBool
 *
 */
public class MonitorUDInt extends MonitorRef
   implements java.io.Serializable
{ 
  static final long serialVersionUID=-3499867740901766719L;
  
  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorUDInt() {
    super(DT.UDINT);
  }

  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorUDInt(ValueAdaptor adaptor) {
    super(adaptor, DT.UDINT);
  }

  /**
   * Read the data value for this reference.
   * @return  value of first component (0 if no data)
   */
  public long getValue() {
    return getValues()[0];
  }
  
  /**
   * Read the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @return  array of all values (all 0 if no data)
   */
  public long[] getValues() {
    long[] values = (long[])getValueObject();
    if (values == null)
      values = new long[getQuantity()];
    return values;
  }

  /**
   * Read one element of the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @param   i index of value to get
   * @return  the desired element (0 if no data)
   */
  public long getValues(int i) {
    return getValues()[i];
  }
  
  protected void fireValuePropertyChange(Object oldvals) {
    if (fInitialUpdate)
      oldvals = null;
    long[] values = getValues();
    if (values.length == 1) {
      Long oldval = null;
      if (oldvals != null)
        oldval = new Long(((long[])oldvals)[0]);
      firePropertyChange("value", 
          oldval, new Long(values[0]));
    }
    firePropertyChange("values", oldvals, values);
  }
  
}
