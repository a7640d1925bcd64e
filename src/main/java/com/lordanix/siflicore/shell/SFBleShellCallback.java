package com.lordanix.siflicore.shell;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * Events of a shell (BLE or SPP) for its user.
 */
public interface SFBleShellCallback {
    /**
     * Once per run; error is null on success.
     */
    void bleShellComplete(boolean success, SFError error);

    void bleShellOnProgress(long writtenSize, long totalSize);

    /**
     * One of the SFSppShellStatus values, reported only when it changes.
     */
    void bleShellOnStatusChanged(int status);
}
