package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;

/**
 * class used as a data in the XBF import table used by the drivers
 */
public class ImportData implements Serializable
{
    /**
     * constructor 
     * @param used_slots_nb : used slots number
     * @param product_name : product name
     */
    public ImportData(int used_slots_nb, String product_name)
    {
        usedSlotsNb = used_slots_nb ;
        productName = product_name ;
    }

    public ImportData(String product_name)
    {
        usedSlotsNb=1 ;
        productName = product_name ;
    }

    /**
     * get the used slots number for the product
     * @return the used slots number
     */
    public int getUsedSlotsNumber()
    {
        return usedSlotsNb ;
    }

    /**
     * get the product name
     * @return the product name
     */
    public String getProductName()
    {
        return productName ;
    }

    /** used slots number */
    protected int usedSlotsNb ;
    /** product name */
    protected String productName ;
}
