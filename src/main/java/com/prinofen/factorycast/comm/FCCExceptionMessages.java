package com.prinofen.factorycast.comm;

import com.prinofen.misc.GlobalConfig;

import java.util.Locale;

/**   Get messages from a locale-specific resource.
 *
 *    <p>To add a new set of messages for <i>locale</i>, add a new file name
 * FCCExceptionStrBundle_<i>language</i>.properties as a resource that's
 * available to the JVM at run-time.  Make sure that each encoded string has the
 * same key that's in FCCExceptionStrBundle.properties (i.e., the en
 * set of messages).
 *
 *    <p>Note that all comparisons for <i>key</i> are case sensitive.
 */
public class FCCExceptionMessages {
   private static final String pkgName    = "com.prinofen.factorycast.comm.res";
   private static final String bundleName = "FCCExceptionStrBundle";
   private static FCIOExceptionMessages messages;

   /**   Initialize the exception message handler.
    * @param locale    The locale for which to read messages
    */
   public static synchronized void init(Locale locale) {
      messages = new FCIOExceptionMessages(pkgName, bundleName, locale);
   }

/**   Return the message associated with <i>key</i>.
    * @param key       A key that selects a subset of messages
    */
   public static synchronized String get(String key) {
      String ret;
      try {
         if (messages == null) {
            init(GlobalConfig.getLocale());
         }
         ret = messages.getString(key);
      } catch(Exception e) {
         ret="";
         e.printStackTrace();
      }
      return(ret);
   }
}
