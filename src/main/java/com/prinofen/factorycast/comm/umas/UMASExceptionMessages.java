/*
 * Looks up localized exception text in a resource bundle, reloading the bundle for the configured
 * locale on every get call.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.misc.GlobalConfig;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class UMASExceptionMessages
{
    private static final String BUNDLE = "com.prinofen.factorycast.comm.umas.res.UMASExceptionStrBundle";

    private static ResourceBundle messages = null;

    static void init(Locale locale)
    {
        messages = ResourceBundle.getBundle(BUNDLE, locale);
    }

    static String get(String key)
    {
        try
        {
            init(GlobalConfig.getLocale());
            return messages.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing key comes back in angle brackets, for example "<Foo>", so the caller still
            // sees which key failed.
            return "<" + key + ">";
        }
        catch (Exception e)
        {
            // Any other failure prints its stack trace and yields "?".
            e.printStackTrace();
            return "?";
        }
    }
}
