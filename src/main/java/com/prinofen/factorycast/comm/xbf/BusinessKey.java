package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;

/**
 * Key made of a product range and a business type.
 *
 */
public class BusinessKey implements Serializable {
    short productRange, businessType;
    
    /**
     * Constructor.
     * 
     * @param product_range    Product range.
     * @param business_type    Business subtype.
     */
    public BusinessKey(short product_range, short business_type) {
        productRange = product_range;
        businessType = business_type;
    }
    
    /**
     * Constructor.
     * 
     * @param product_range    Product range.
     * @param business_type    Business subtype.
     */
    public BusinessKey(int product_range, int business_type) {
        productRange = (short)product_range;
        businessType = (short)business_type;
    }
    
	public int hashCode() {
		return productRange + businessType;
	}

	public boolean equals(Object obj) {
		if (!obj.getClass().equals(this.getClass())) return false;
		BusinessKey tmp = (BusinessKey) obj;
		if ((productRange == tmp.productRange) && (businessType == tmp.businessType)) {
			return true;
		} else {
			return false;
		}
	}
    
    public String toString() {
        return productRange+", "+businessType;
    }

    /**
     * @return Returns the productRange.
     */
    public int getProductRange() {
        return productRange;
    }

    /**
     * @return Returns the businessType.
     */
    public int getBusinessType() {
        return businessType;
    }
	
}
