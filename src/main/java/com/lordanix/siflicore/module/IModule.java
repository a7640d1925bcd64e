package com.lordanix.siflicore.module;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * A unit of work run by a shell (SFBleShell or SFSppShell). The shell passes link events and
 * received payloads in; the module answers through SFModuleCallback.
 */
public interface IModule {
    String getName();

    /**
     * Drops all per-run state; called by the shell before it lets go of the module.
     */
    void clear();

    void onBleHandShake();

    void onBleFailedToConnect(SFError error);

    void onBleDisconnected(SFError error);

    /**
     * A payload without the transport header.
     */
    void onNotifyData(byte[] data);

    /**
     * The last slice of the data from sfModuleSendDataRequest has been written.
     */
    void onBleWriteDone();
}
