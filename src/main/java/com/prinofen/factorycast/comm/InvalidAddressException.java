/*
 * Exception for an address failure, giving FCCException the code "InvalidAddress" and, optionally,
 * the offending name.
 */
package com.prinofen.factorycast.comm;

public class InvalidAddressException extends FCCException {
   public InvalidAddressException() {
      super("InvalidAddress");
   }

   public InvalidAddressException(String invalidName) {
      super("InvalidAddress", invalidName);
   }
}
