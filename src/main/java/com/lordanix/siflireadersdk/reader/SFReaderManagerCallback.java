package com.lordanix.siflireadersdk.reader;

import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflireadersdk.result.SFReaderResult;

/**
 * Listener of SFReaderManager; every call arrives on the main thread.
 */
public interface SFReaderManagerCallback {
    /**
     * 0 idle, 1 reconnecting, 2 writing data.
     */
    void onManagerStatusChanged(int newStatus);

    void onProgress(long current, long total);

    void onComplete(boolean success, SFReaderResult result, SFError error);
}
