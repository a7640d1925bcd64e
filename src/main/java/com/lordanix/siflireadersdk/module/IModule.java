package com.lordanix.siflireadersdk.module;

import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflireadersdk.task.SFReaderBLETaskBase;

/**
 * A unit of work run by SFReaderShell. The shell passes BLE events and received payloads in; the
 * module answers through SFModuleCallback.
 */
public interface IModule {
    String getName();

    /**
     * Drops the current task and returns to idle.
     */
    void clear();

    /**
     * The task in progress, or null.
     */
    SFReaderBLETaskBase getCurrentTask();

    void onBleSearchTimeout();

    void onBleDisconnected(SFError info);

    void onBleFailedToConnect(SFError info);

    void onBleHandShake();

    /**
     * A payload without the serial transport header.
     */
    void onNotifyData(byte[] data);
}
