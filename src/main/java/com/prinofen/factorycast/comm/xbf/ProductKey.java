/*
 * Three-part key with the same shape as ModuleKey but without the catalog reference. It compares
 * and hashes by range, business type and product type, and its int constructor keeps only the low
 * 16 bits of each argument.
 */
package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;

public class ProductKey implements Serializable {

  public ProductKey(short product_range, short business_type, short product_type)

  {
    productRange = product_range;
    businessType = business_type;
    productType = product_type;
  }
  public ProductKey(int product_range, int business_type, int product_type)

  {
    productRange = (short) product_range;
    businessType = (short) business_type;
    productType = (short) product_type;
  }


  public int hashCode()
  {
    // Sum of the fields, so permutations such as (1,2,3) and (3,2,1) share a hash code.
    return productRange + businessType + productType;
  }



	public boolean equals(Object obj) {
    // Requires an exact class match. A null argument throws NullPointerException.
    if (!(obj.getClass().equals(this.getClass()))) return false;
    ProductKey tmp= (ProductKey)obj;
		if (productRange==tmp.productRange && businessType==tmp.businessType
		&&  productType==tmp.productType)
			return true;
		else
			return false;
	}


  public String toString()
  {
    // Prints the fields in decimal, unlike the hexadecimal output of ModuleKey.toString.
    return productRange + ", " + businessType + ", " +
           productType;
  }


  public int getProductRange()

  {
    return productRange;

  }

  public int getBusinessType()

  {
    return businessType;

  }

  public int getProductType()

  {
    return productType;

  }



  short productRange;
  short businessType;

  short productType;
}
