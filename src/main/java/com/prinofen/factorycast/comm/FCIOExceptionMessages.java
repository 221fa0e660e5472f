package com.prinofen.factorycast.comm;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**   Get messages from a locale-specific resource.
 *
 *    <p>Note that all comparisons for <i>key</i> are case sensitive.
 */
class FCIOExceptionMessages {
   private ResourceBundle strings;

   /**   Initialize the class.
    * @param pkgName      Package name
    * @param bundleName   Resource name; must be unique within <i>pkgName</i>
    * @param locale       The locale for which to load the ResourceBundle object
    * @see PropertyResourceBundle
    */
   FCIOExceptionMessages(String pkgName, String bundleName, Locale locale) {
      strings = ResourceBundle.getBundle(pkgName + "." + bundleName, locale);
   }

   /**   Return the message associated with <i>key</i>
    * @param key       A key that selects a subset of messages
    */
   String getString(String key) {
      try {
         return(strings.getString(key));
      } catch (MissingResourceException e) {
         return("<" + key + ">");
      }
   }
}
