package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;

/**
 * class used as a key in the XBF import table used in the drivers
 */
public class ImportKey implements Serializable
{    
    /**
     * Constructor
     *
     * @param product_range : product range read from xbf file
     * @param business_type : business type read from xbf file
     * @param product_type: product type read from xbf file
     * @param catalog_reference : catalog reference read from xbf file
     */
    public ImportKey(short product_range, short business_type, short product_type, short catalog_reference)
    {
        productRange = product_range ;
        businessType = business_type ;
        productType = product_type ;
        catalogReference = catalog_reference ;
    }

    public ImportKey(int product_range, int business_type, int product_type, int catalog_reference)
    {
        productRange = (short)product_range ;
        businessType = (short)business_type ;
        productType = (short)product_type ;
        catalogReference = (short)catalog_reference ;
    }

    /**
     * get the hashcode of the xbf reference
     *
     * @return the hash code of the xbf reference
     */
    public int hashCode()
    {
        return productRange + businessType + productType + catalogReference ;
    }

    /**
     * check equality of ImportKey
     *
     * @return true if object is equal, false else
     */
    public boolean equals(Object obj)
    {
        if(!obj.getClass().equals(this.getClass()))
            return false ;

        ImportKey tmp = (ImportKey) obj ;

        if(    productRange == tmp.productRange
            && businessType == tmp.businessType
           && productType == tmp.productType
           && catalogReference == tmp.catalogReference)
            return true ;
        else
            return false ;
    }

    /**
     * get the object in string format
     *
     * @return String equivalent of the object
     */
    public String toString()
    {
        return productRange+", "+businessType+", "+productType+", "+catalogReference;
    }

    /**
     * Access field 
     *
     * @return value of productRange
     */
    public int getProductRange()
    {
        return productRange;
    }
    /**
     * Access field 
     *
     * @return value of businessType
     */
    public int getBusinessType()
    {
        return businessType;
    }
    /**
     * Access field 
     *
     * @return value of productType
     */
    public int getProductType()
    {
        return productType;
    }
    /**
     * Access field 
     *
     * @return value of catalogReference
     */
    public int getCatalogReference()
    {
        return catalogReference;
    }

    /** product range */
    short productRange ;
    /** business type */
    short businessType ;
    /** product type */
    short productType ;
    /** catalog reference */
    short catalogReference ;
}
