package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ValueAdaptor;

import java.util.BitSet;

public class MonitorBits extends MonitorRef
   implements java.io.Serializable
{ 
  static final long serialVersionUID=-7725352245314669999L;
  
  private transient BitSet bitset;
  
  /**
   * Basic constructor.
   * Creates empty object.
   */
  public MonitorBits() {
    super(DT.UNDEFINED);
  }
  
  /**
   * Viewer constructor with information provided at creation.
   * @param   adaptor the value adaptor to manage the communications
   */
  public MonitorBits(ValueAdaptor adaptor) {
    super(adaptor, DT.UNDEFINED);
  }
  
  /**
   * Read the data value for this reference.
   * @return  value of first component as a BitSet object (empty BitSet if
   *           no data)
   */
  public BitSet getValue() {
    return (bitset != null ? (BitSet)bitset.clone() : new BitSet());
  }
  
  public void setDatatype( short idDataType ) {
    super.setDatatype(idDataType);
  }

  protected void fireValuePropertyChange(Object oldvals) {
    BitSet oldval = (fInitialUpdate ? null : bitset);
      bitset = GetBits.createBitSet(getValueObject(),
            getValueType());
    firePropertyChange("value", oldval, getValue() );
  }

  protected void validateDatatype( short idDataType )
        throws BadDataTypeException {
    // Throws for types that have no bit width.
    GetBits.getBitsPerValue( idDataType );
  }

}
