package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ValueAdaptor;

/**
 * Java bean form of String data type for a FactoryCast server polled
 * reference variable that generates change events of the new value. 
 * Or may be used directly to access the value.
 * This bean generates a "value" property.
 * 
 * @see MonitorBool
 *
 */
public class MonitorString extends MonitorRef
  implements java.io.Serializable {
  static final long serialVersionUID=5335673317553074640L;
  
  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorString() {
    super(DT.STR);
  }

  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorString(ValueAdaptor adaptor) {
    super(adaptor, DT.STR);
  }

  /**
   * Read the data value for this reference.
   * The string length is determined by GetString.strlen().
   * @return  value string
   */
  public String getValue() {
    byte[] value = (byte[])getValueObject();
    if (value == null)
      return new String();
    return new String(value, 0, GetString.strlen(value) );
  }
  
  protected void fireValuePropertyChange(Object oldvals) {
    if (fInitialUpdate)
      oldvals = null;

    String oldval = null;
    if (oldvals != null)
      oldval = new String((byte[])oldvals);
     firePropertyChange("value", 
      oldval, getValue());
  }

}
