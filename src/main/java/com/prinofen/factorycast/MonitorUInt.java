package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ValueAdaptor;

/**
 * Java bean form of Uint data type for a FactoryCast server polled reference
 * variable that generates change events of the new value. 
 * Or may be used directly to access the value.
 * This bean generates both "value" (first component) and "values" properties.
 * 
 * @see MonitorBool
 *
 */
public class MonitorUInt extends MonitorRef
    implements java.io.Serializable {
  
  static final long serialVersionUID=5742083499888458537L;
  
  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorUInt() {
    super(DT.UINT);
  }

  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorUInt(ValueAdaptor adaptor) {
    super(adaptor, DT.UINT);
  }

  /**
   * Read the data value for this reference.
   * @return  value of first component (0 if no data)
   */
  public int getValue() {
    return getValues()[0];
  }
  
  /**
   * Read the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @return  array of all values (all 0 if no data)
   */
  public int[] getValues() {
    int[] values = (int[])getValueObject();
    if (values == null)
      values = new int[getQuantity()];
    return values;
  }

  /**
   * Read one element of the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @param   i index of value to get
   * @return  the desired element (0 if no data)
   */
  public int getValues(int i) {
    return getValues()[i];
  }
  
  protected void fireValuePropertyChange(Object oldvals) {
    if (fInitialUpdate)
      oldvals = null;
    int[] values = getValues();
    if (values.length == 1) {
      Integer oldval = null;
      if (oldvals != null)
        oldval = new Integer(((int[])oldvals)[0]);
      firePropertyChange("value", 
          oldval, new Integer(values[0]));
    }
    firePropertyChange("values", oldvals, values);
  }
  
}
