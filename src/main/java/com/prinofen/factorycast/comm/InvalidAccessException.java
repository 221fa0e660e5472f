/*
 * Exception for an access failure, giving FCCException the code "InvalidAccess" and, optionally,
 * the offending name.
 */
package com.prinofen.factorycast.comm;

public class InvalidAccessException extends FCCException {
   public InvalidAccessException() {
      super("InvalidAccess");
   }

   public InvalidAccessException(String invalidName) {
      super("InvalidAccess", invalidName);
   }
}
