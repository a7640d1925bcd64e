// Stand-in for the SiFli watch-face SDK's com.lordanix.watchfacesdk.manager.SFWatchfaceFilePushManagerCallback
// (a vendor AAR no registry serves): what SFWatchfaceFilePushManager reports about one push.
package com.lordanix.watchfacesdk.manager;

import com.lordanix.siflireadersdk.error.SFError;

public interface SFWatchfaceFilePushManagerCallback {

    void onManagerStatusChanged(int status);

    void onProgress(long curr, long total);

    void onComplete(boolean success, SFError error);
}
