package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ValueAdaptor;

/**
 * Java bean form of Short data type for a FactoryCast server polled reference
 * variable that generates change events of the new value. 
 * Or may be used directly to access the value.
 * This bean generates both "value" (first component) and "values" properties.
 * 
 * @see MonitorBool
 *
 */
public class MonitorShort extends MonitorRef
  implements java.io.Serializable {
  
  static final long serialVersionUID=8110834988862456123L;
  
  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorShort() {
    super(DT.SHORT);
  }

  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorShort(ValueAdaptor adaptor) {
    super(adaptor, DT.SHORT);
  }


  /**
   * Read the data value for this reference.
   * @return  value of first component (0 if no data)
   */
  public byte getValue() {
    return getValues()[0];
  }
  
  /**
   * Read the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @return  array of all values (all 0 if no data)
   */
  public byte[] getValues() {
    byte[] values = (byte[])getValueObject();
    if (values == null)
      values = new byte[getQuantity()];
    return values;
  }

  /**
   * Read one element of the array of data values for this reference.
   * To select a particular range of the data use a range indicator when
   * you create the variable name.
   * @param   i index of value to get
   * @return  the desired element (0 if no data)
   */
  public byte getValues(int i) {
    return getValues()[i];
  }
  
  protected void fireValuePropertyChange(Object oldvals) {
    if (fInitialUpdate)
      oldvals = null;
    byte[] values = getValues();
    if (values.length == 1) {
      Byte oldval = null;
      if (oldvals != null)
        oldval = new Byte(((byte[])oldvals)[0]);
      firePropertyChange("value", 
          oldval, new Byte(values[0]));
    }
    firePropertyChange("values", oldvals, values);
  }
  
}
