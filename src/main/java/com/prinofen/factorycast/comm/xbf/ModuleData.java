/*
 * Holds a module's slot count and product name, plus an optional descriptor whose single bits are
 * tested by the is/has methods. The two constructors that take no descriptor leave it at zero, so
 * every flag test on such an object returns false.
 */
package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;


public class ModuleData implements Serializable {
	protected int    usedSlotsNb;
	private short descriptor;
	private static final short UC_MASK = (short) 0x80;
	private static final short SCY_MASK = (short) 0x40;
	private static final short PCMCIA_MASK = (short) 0x20;
	private static final short ETH_MASK = (short) 0x02;
	private static final short FIPIO_MASK = (short) 0x01;
	/**
	 * Each flag test ANDs the descriptor with one mask and compares the result to that mask. For
	 * example, descriptor 0x82 makes isEthernet and isUc true and the other three false.
	 */
	public boolean isEthernet() {
		if ((descriptor & ETH_MASK) == ETH_MASK) return true;
		return false;
	}
	public boolean isFipio() {
		if ((descriptor & FIPIO_MASK) == FIPIO_MASK) return true;
		return false;	
	}
	public boolean isUc() {
		if ((descriptor & UC_MASK) == UC_MASK) return true;
		return false;
	}
	public boolean isScy() {
		if ((descriptor & SCY_MASK) == SCY_MASK) return true;
		return false;
	}
	public boolean hasPcmcia() {
		if ((descriptor & PCMCIA_MASK) == PCMCIA_MASK) return true;
		return false;
	}
	protected String productName;

  public ModuleData(int used_slots_nb,
                    String product_name)

  {
    usedSlotsNb = used_slots_nb;
    productName = product_name;

  }  

  public ModuleData(int used_slots_nb,  String product_name, short descriptor)

  {
    usedSlotsNb = used_slots_nb;
    productName = product_name;
    this.descriptor = descriptor;

  }
  /**
   * The single-argument form assumes the module occupies exactly one slot.
   */
  public ModuleData(String product_name)

  {
    usedSlotsNb = 1;
    productName = product_name;

  }
  public int getUsedSlotsNumber()

  {
    return usedSlotsNb;

  }

  public String getProductName()

  {
    return productName;

    }
}
