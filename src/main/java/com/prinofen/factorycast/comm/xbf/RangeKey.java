/*
 * Single-field key on the product range. The hash code is the range itself, so distinct ranges
 * never collide.
 */
package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;

public class RangeKey implements Serializable {

  public RangeKey(short product_range)

  {
    productRange = product_range;
  }
  /**
   * The cast keeps only the low 16 bits, so 65537 and 1 give equal keys.
   */
  public RangeKey(int product_range)

  {
    productRange = (short) product_range;
  }


  public int hashCode()
  {
    return productRange;
  }



	public boolean equals(Object obj) {
    // Requires an exact class match. A null argument throws NullPointerException.
    if (!(obj.getClass().equals(this.getClass()))) return false;
    RangeKey tmp= (RangeKey)obj;
		if (productRange==tmp.productRange)
			return true;
		else
			return false;
	}


  public String toString()
  {
    return String.valueOf(productRange);
  }


  public int getProductRange()

  {
    return productRange;

  }



  protected short productRange;

}
