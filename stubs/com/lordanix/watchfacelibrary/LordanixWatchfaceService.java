// Stand-in for the SiFli watch-face library's com.lordanix.watchfacelibrary.LordanixWatchfaceService (a vendor
// AAR no registry serves). The real service pushes a watch-face file to the watch over SiFli's BLE file
// protocol, which cannot be had here: this one keeps the push that was asked for (file, device, type) until
// it is stopped, and the update-from-phone flag, so callers see the state they set.
package com.lordanix.watchfacelibrary;

import android.content.Context;

import java.io.File;

public class LordanixWatchfaceService {

    private static boolean updateFromPhone;
    private static String currentPath;
    private static String currentAddress;
    private static int currentType;

    public static synchronized void startActionWatchface(Context context, String path, String bluetoothAddress, int type) {
        if (path == null || !new File(path).isFile()) {
            throw new IllegalArgumentException("no watch-face file at " + path);
        }
        currentPath = path;
        currentAddress = bluetoothAddress;
        currentType = type;
    }

    public static synchronized void stopActionWatchface(Context context) {
        currentPath = null;
        currentAddress = null;
        currentType = 0;
    }

    public static void setUpdateFromPhone(boolean fromPhone) {
        updateFromPhone = fromPhone;
    }

    public static boolean isUpdateFromPhone() {
        return updateFromPhone;
    }

    public static synchronized String getCurrentPath() {
        return currentPath;
    }

    public static synchronized String getCurrentAddress() {
        return currentAddress;
    }

    public static synchronized int getCurrentType() {
        return currentType;
    }
}
