package com.prinofen.factorycast.comm;

/**   Abnormally-terminated operation within the Factory Cast API
 */
public class FCIOException extends Exception {
   public FCIOException() {
      super();
   }

   public FCIOException(String msg) {
      super(msg);
   }
}
