/*
 * Exception for a lookup failure, giving FCCException the code "NotFound" and, optionally, a
 * device name.
 */
package com.prinofen.factorycast.comm;

public class NotFoundException extends FCCException {
   public NotFoundException() {
      super("NotFound");
   }

   public NotFoundException(String deviceName) {
      super("NotFound", deviceName);
   }
}
