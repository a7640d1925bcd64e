package com.lordanix.siflireadersdk.reader;

import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflireadersdk.result.SFReaderResult;

/**
 * Events of SFReaderShell for SFReaderManager; they may arrive on any thread.
 */
public interface SFReaderShellCallback {
    /**
     * 0 idle, 1 reconnecting, 2 writing data.
     */
    void onManagerStatusChanged(int newStatus);

    void readerShellOnProgress(long current, long total);

    /**
     * result is null when the task could not start (no MAC to reconnect to).
     */
    void readerShellComplete(boolean success, SFReaderResult result, SFError error);
}
