package com.prinofen.factorycast.comm;

/**
 * The N_mmi is simply a wrapper for a short.
 */
public class N_mmi {

   private short mmi;

   /**
     * Returns mmi.
     * @return short
     */
   public short getN_mmi() {
      return mmi;
   }

   /**
     * Sets mmi.
     * @param mmi The mmi to set
     */
   public void setN_mmi(short mmi) {
      this.mmi = mmi;
   }

}
