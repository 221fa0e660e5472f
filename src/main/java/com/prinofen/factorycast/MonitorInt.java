package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ValueAdaptor;

/**
 * Java bean form of Int data type for a FactoryCast server polled reference
 * variable that generates change events of the new value. 
 * Or may be used directly to access the value.
 * This bean generates both "value" (first component) and "values" properties.
 * 
 * @see MonitorBool
 *
 */
public class MonitorInt extends MonitorRef
  implements java.io.Serializable {
  
  static final long serialVersionUID=-5134051764795314837L;
  
  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorInt() {
    super(DT.INT);
  }

  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorInt(ValueAdaptor adaptor) {
    super(adaptor, DT.INT);
  }

  /**
   * Read the data value for this reference.
   * @return  value of first component (0 if no data)
   */
  public short getValue() {
    return getValues()[0];
  }
  
  /**
   * Read the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @return  array of all values (all 0 if no data)
   */
  public short[] getValues() {
    short[] values = (short[])getValueObject();
    if (values == null)
      values = new short[getQuantity()];
    return values;
  }

  /**
   * Read one element of the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @param   i index of value to get
   * @return  the desired element (0 if no data)
   */
  public short getValues(int i) {
    return getValues()[i];
  }
  
  protected void fireValuePropertyChange(Object oldvals) {
    if (fInitialUpdate)
      oldvals = null;
    short[] values = getValues();
    if (values.length == 1) {
      Short oldval = null;
      if (oldvals != null)
        oldval = new Short(((short[])oldvals)[0]);
      firePropertyChange("value", 
          oldval, new Short(values[0]));
    }
    firePropertyChange("values", oldvals, values);
  }
  
}
