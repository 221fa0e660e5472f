package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ValueAdaptor;

/**
 * Java bean form of Number data type for a FactoryCast server polled reference
 * variable that generates change events of the new value. 
 * Or may be used directly to access the value.
 * This bean generates both "value" (first component) and "values" properties.
 * 
 * @see MonitorBool
 *
 */
public class MonitorNumber extends MonitorRef
   implements java.io.Serializable
{ 
  static final long serialVersionUID=4081889410360578876L;
  
 private transient Number[] nValues;
 
  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorNumber() {
    super(DT.UNDEFINED);
  }
  
  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorNumber(ValueAdaptor adaptor) {
    super(adaptor, DT.UNDEFINED);
  }
  
  /**
   * Read the data value for this reference.
   * @return  value of first component
   */
  public Number getValue() {
    return getValues()[0];
  }
  
  /**
   * Read the array of data values for this reference.
   * @return  array of all values (all 0 if no data)
   */
  public Number[] getValues() {
    if (nValues == null)
      return GetNumber.getNumberValues(
          new short[getQuantity()],DT.INT);
    else
      return nValues;
  }
  
  /**
   * Read one element of the array of data values for this reference.
   * @param   i index of value to get
   * @return  desired element
   */
  public Number getValues(int i) {
    return getValues()[i];
  }
  
   public void setDatatype( short idDataType ) {
	  super.setDatatype(idDataType);
   }
    
  protected void fireValuePropertyChange(Object oldvals) {
    Number[] oldValues = (fInitialUpdate ? null : nValues);
    nValues = GetNumber.getNumberValues(
        getValueObject(),getValueType() );
    if (nValues != null) {
      if (nValues.length == 1) {
        Number oldval = (oldValues != null ? 
            oldValues[0] : null);
        firePropertyChange("value", 
            oldval, nValues[0]);
      }
      firePropertyChange("values", oldValues, nValues);
    }
  }
  
  protected void validateDatatype( short idDataType )
        throws BadDataTypeException {
    if (idDataType == DT.STR)
      throw new BadDataTypeException(DT.toName(idDataType));
  }

}
