package com.lordanix.siflireadersdk.task;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * Progress and result of a task.
 */
public interface SFReaderBLETaskCallback {
    /**
     * @param sentCount bytes received so far
     * @param allCount  bytes announced by the start packet
     */
    void bleTaskOnProcess(SFReaderBLETaskBase task, long sentCount, long allCount);

    /**
     * Once per task; error is null on success.
     */
    void bleTaskOnTaskCompete(SFReaderBLETaskBase task, boolean success, SFError error);
}
