// Stand-in for the SiFli DFU library's com.lordanix.siflidfu.LordanixDFUService (a vendor AAR no registry
// serves). The real service sends the images to the watch over SiFli's BLE DFU protocol, which cannot be had
// here. This one answers on the library's own local broadcasts, as the real one does: it logs each image it
// was given (a missing image file is named as such), and then ends the session with state 100 without any
// progress, which its receivers count as a failed update. No image is ever reported as installed.
package com.lordanix.siflidfu;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.List;

public class LordanixDFUService {

    public static final String BROADCAST_DFU_LOG = "com.lordanix.siflidfu.BROADCAST_DFU_LOG";
    public static final String BROADCAST_DFU_STATE = "com.lordanix.siflidfu.BROADCAST_DFU_STATE";
    public static final String EXTRA_LOG_MESSAGE = "com.lordanix.siflidfu.EXTRA_LOG_MESSAGE";
    public static final String EXTRA_DFU_STATE = "com.lordanix.siflidfu.EXTRA_DFU_STATE";
    public static final String EXTRA_DFU_STATE_RESULT = "com.lordanix.siflidfu.EXTRA_DFU_STATE_RESULT";

    /** The session-end state the library sends when its service stops. */
    private static final int STATE_SERVICE_END = 100;

    public static void startActionDFUNor(Context context, String address, List<DFUImagePath> images, int mode, int flag) {
        run(context, "nor", address, images);
    }

    public static void startActionDFUNorExt(Context context, String address, List<DFUImagePath> images, int mode, int flag) {
        run(context, "norExt", address, images);
    }

    public static void startActionDFUNand(Context context, String address, List<DFUImagePath> images, int mode, int flag) {
        run(context, "nand", address, images);
    }

    private static void run(Context context, String entry, String address, List<DFUImagePath> images) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        for (DFUImagePath image : images) {
            String path = image.getImagePath();
            boolean present = path != null && new File(path).isFile();
            log(manager, entry + " image " + image.getImageId() + ": " + path + (present ? "" : " (missing)"));
        }
        log(manager, "no SiFli DFU transport to " + address);
        Intent end = new Intent(BROADCAST_DFU_STATE);
        end.putExtra(EXTRA_DFU_STATE, STATE_SERVICE_END);
        end.putExtra(EXTRA_DFU_STATE_RESULT, -1);
        manager.sendBroadcast(end);
    }

    private static void log(LocalBroadcastManager manager, String message) {
        Intent intent = new Intent(BROADCAST_DFU_LOG);
        intent.putExtra(EXTRA_LOG_MESSAGE, message);
        manager.sendBroadcast(intent);
    }
}
