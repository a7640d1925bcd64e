/*
 * Forwards debug, info, error and warning text to the Android log under one fixed tag, skipping
 * null text.
 */
package com.tormeria.module.device.lib.utils;

import android.util.Log;

public final class BleLog {

    private static String defaultTag = "FastBle";

    /**
     * Public and mutable: clearing it silences all four methods at once for every caller.
     */
    public static boolean isPrint = true;



    public static void d(String text) {
        if (isPrint && text != null) {
            Log.d(defaultTag, text);
        }


    }

    public static void i(String text) {
        if (isPrint && text != null) {
            Log.i(defaultTag, text);
        }


    }

    public static void e(String text) {
        if (isPrint && text != null) {
            Log.e(defaultTag, text);
        }


    }

    public static void w(String text) {
        if (isPrint && text != null) {
            Log.w(defaultTag, text);
        }

    }

}
