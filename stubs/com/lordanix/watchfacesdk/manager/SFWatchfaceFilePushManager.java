// Stand-in for the SiFli watch-face SDK's com.lordanix.watchfacesdk.manager.SFWatchfaceFilePushManager (a vendor
// AAR no registry serves). The real manager pushes a packed file (watch face, resource zip, music, app) to the
// watch over SiFli's BLE file protocol, which cannot be had here. This one keeps the callback and the high-speed
// flag it is given, and answers each push on that callback: a file that can't be read ends with
// SF_FAIL_TO_READ_FILE, any other with BLE_FAIL_TO_CONNECT, as no link to the watch exists. No push ever
// reports progress or success.
package com.lordanix.watchfacesdk.manager;

import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflireadersdk.error.SFError;

import java.io.File;

public class SFWatchfaceFilePushManager {

    private static final SFWatchfaceFilePushManager INSTANCE = new SFWatchfaceFilePushManager();

    private volatile SFWatchfaceFilePushManagerCallback callback;

    private volatile boolean useHighSpeedMode;

    public static SFWatchfaceFilePushManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(SFWatchfaceFilePushManagerCallback callback) {
        this.callback = callback;
    }

    public void setUseHighSpeedMode(boolean useHighSpeedMode) {
        this.useHighSpeedMode = useHighSpeedMode;
    }

    public void pushWatchfaceFile(String mac, int type, String path, boolean withByteAlign) {
        SFWatchfaceFilePushManagerCallback c = callback;
        if (c == null) {
            return;
        }
        if (path == null || !new File(path).isFile()) {
            c.onComplete(false, new SFError(SFErrorCode.SF_FAIL_TO_READ_FILE, "no file at " + path));
            return;
        }
        c.onComplete(false, new SFError(SFErrorCode.BLE_FAIL_TO_CONNECT, "no SiFli file transport to " + mac));
    }
}
