/*
 * Four-part key that compares and hashes by its four short fields. The int constructor narrows
 * each argument with a cast and keeps only the low 16 bits, so 0x10005 and 5 give equal keys.
 */
package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;

public class ModuleKey implements Serializable {

  public ModuleKey(short product_range, short business_type, short product_type,
                   short catalog_reference)

  {
    productRange = product_range;
    businessType = business_type;
    productType = product_type;
    catalogReference = catalog_reference;
  }
  public ModuleKey(int product_range, int business_type, int product_type,
                   int catalog_reference)

  {
    productRange = (short) product_range;
    businessType = (short) business_type;
    productType = (short) product_type;
    catalogReference = (short) catalog_reference;
  }


  /**
   * Sum of the four fields. Equal keys always give equal sums, but different keys such as
   * (1,2,0,0) and (2,1,0,0) share a hash code.
   */
  public int hashCode()
  {
    return productRange + businessType + productType + catalogReference;
  }



	public boolean equals(Object obj) {
    // Requires exactly the same class, so a subclass instance never equals a ModuleKey. A null
    // argument throws NullPointerException here instead of returning false.
    if (!(obj.getClass().equals(this.getClass()))) return false;
    ModuleKey tmp= (ModuleKey)obj;
		if (productRange==tmp.productRange && businessType==tmp.businessType
		&&  productType==tmp.productType && catalogReference==tmp.catalogReference)
			return true;
		else
			return false;
	}


  /**
   * Integer.toHexString sign-extends a negative short, so a field of (short)0x8000 prints as
   * ffff8000.
   */
  public String toString()
  {
    return Integer.toHexString(productRange) + "," + Integer.toHexString(businessType) +
           "," + Integer.toHexString(productType) + "," +
           Integer.toHexString(catalogReference);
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

  public int getCatalogReference()

  {
    return catalogReference;

    }


  short productRange;
  short businessType;

  short productType;
  short catalogReference;
}
