/*
 * Reads an entire byte stream as UTF-8 text into one string; the class holds only static helpers
 * and cannot be instantiated.
 */
package com.tormeria.common.utils;

import com.tormeria.common.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

    private static final String TAG = "IOUtils";

    private IOUtils() {

    }

    public static String streamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are put back, so "a\nb\n" comes out as
                // "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            // A read failure is logged and the text gathered so far, possibly empty, is still
            // returned.
            LogUtils.e(TAG, "streamToString IOException: " + e.getMessage());
        } finally {
            // Each close has its own guard, so one failing close doesn't skip the rest; the
            // caller's stream is closed as well and can't be reused.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return sb.toString();
    }
}
