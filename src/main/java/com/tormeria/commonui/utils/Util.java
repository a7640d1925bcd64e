package com.tormeria.commonui.utils;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Phone-call state and copying a Uri's content to a file path.
 */
public class Util {

    /**
     * Whether a call is ringing or in progress. Without the phone-state permission this answers
     * false.
     */
    public static boolean isTelephonyCalling(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return false;
        try {
            return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Copies the content behind uri to destPath, making its folders, and returns destPath; null when
     * the content cannot be read or written.
     */
    public static String getPath(Context context, Uri uri, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return dest.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
