/*
 * Wraps one private SharedPreferences file, named by PREFERENCE_NAME, with typed put, get,
 * contains and remove helpers. Each helper has a Context overload; some also have a key-only
 * overload that takes the application Context from BaseApplication and, when that Context is null,
 * skips the write or returns a fallback. Writes go through apply(), which updates the in-memory
 * values at once and writes to disk in the background, so a read right after a put in the same
 * process sees the new value.
 */
package com.tormeria.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormeria.common.base.BaseApplication;

public class PreferencesUtils {
    /**
     * Not final, so assigning a new name switches every later call to a different preferences
     * file.
     */
    public static String PREFERENCE_NAME = "shangyizhijia_bangshou_pref";


    private static Context getContext() {
        return BaseApplication.getContext();
    }


    public static void putBoolean(Context context, String key, boolean value) {
        // Each call looks the file up by name; the framework hands back the same cached
        // SharedPreferences instance for a given name, so repeat lookups stay cheap.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply() queues the disk write and returns nothing, so a failed write is not reported to
        // the caller.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false, the same as a stored false; use contains to tell them
        // apart.
        return getBoolean(context, key, false);

    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // Writes nothing when the application Context is not yet available.
        if (getContext() == null) return;
        putBoolean(getContext(), key, value);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        // A null Context returns an empty string whatever defValue is, while a missing key returns
        // defValue, so getString(context, key) can yield either null or an empty string.
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static String getString(String key) {
        // Passes an empty default, so a missing key and a null Context both come back as an empty
        // string.
        return getString(getContext(), key, "");
    }

    public static void putString(String key, String value) {
        if (getContext() == null) return;
        putString(getContext(), key, value);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        // The default is -1, so a stored -1 and a missing key look the same; contains tells them
        // apart.
        return getInt(context, key, -1);
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException from
     * SharedPreferences.
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static int getInt(String key) {
        // A null Context gives -1, the same result as a missing key.
        if (getContext() == null) return -1;
        return getInt(getContext(), key, -1);
    }

    public static void putInt(String key, int value) {
        if (getContext() == null) return;
        putInt(getContext(), key, value);
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloat(Context context, String key) {
        // Defaults to -1.0f, so a stored -1.0f cannot be told apart from a missing key without
        // contains.
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        // Defaults to -1L, with the same ambiguity as getInt and getFloat.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
        return preferences.contains(key);
    }
    public static boolean contains(String key) {
        // Reports false when the application Context is null, even if the key exists on disk.
        if (getContext() == null) return false;
        return contains(getContext(),key);
    }
    public static void remove(Context context, String key){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
        // The removal is also applied in the background, like the put helpers.
        preferences.edit().remove(key).apply();
    }
    public static void remove(String key) {
        if (getContext() == null) return;
        remove(getContext(),key);
    }

}
