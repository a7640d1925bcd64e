/*
 * Reads string resources through the application context held by BaseApplication, optionally under
 * a chosen locale, and checks whether a string looks like a web address.
 */
package com.tormeria.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tormeria.common.base.BaseApplication;

import java.util.Locale;

public class StringUtils {

    public static String getStrByLocale(int id, Locale locale){
        Context context = BaseApplication.getContext();
        Configuration configuration = context.getResources().getConfiguration();
        // Works on a copy so the application's own configuration keeps its locale.
        Configuration temp_configuration = new Configuration(configuration);
        temp_configuration.setLocale(locale);
        String string;
        try {
            Context con = context.createConfigurationContext(temp_configuration);
            string = con.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            // If the resource lookup throws under the chosen locale, the string is read again from
            // the application context in its current locale.
            string = context.getString(id);
        }
        return string;
    }

    public static String getString(int id, String param){
        // A null or empty param returns the param itself (null or ""), not the formatted resource.
        if(!TextUtils.isEmpty(param)){
            return BaseApplication.getContext().getString(id, param);
        }
        return param;
    }

    public static String getString(int id){
        if(id != 0){
            return BaseApplication.getContext().getString(id);
        }

        return "";
    }

    public static boolean isHttpUrl(String url){
        boolean result = false;
        if(TextUtils.isEmpty(url)){
            result = false;
        }else if(url.startsWith("http://") || url.startsWith("www.") || url.startsWith("https://")){
            result = true;
        }
        return result;
    }
}
