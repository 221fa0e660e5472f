package com.prinofen.factorycast.comm;

/**
 * The ResultReadNextError is simply a wrapper for a byte.
 */
public class ResultReadNextError {

   private byte read_result;

   public ResultReadNextError()
   {
   }


   /**
     * Returns the read_result
     * @return byte
     */
   public byte getResult() {
      return read_result;
   }

   /**
     * Sets the read_result
     * @param result The read_result to set
     */
   public void setResult(byte result) {
      this.read_result = result;
   }

}
