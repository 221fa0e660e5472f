package com.prinofen.factorycast.comm;

/**   Abnormally-terminated operation within the Factory Cast Comm server
   */
   class FCCException extends FCIOException {
      FCCException(String msgKey) {
         super (FCCExceptionMessages.get(msgKey));
      }

      FCCException(String msgKey, String auxMsg) {
         super (FCCExceptionMessages.get(msgKey) + ": " + auxMsg);
      }
   }
