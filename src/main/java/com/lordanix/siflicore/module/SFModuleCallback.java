package com.lordanix.siflicore.module;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * What a module asks of its shell.
 */
public interface SFModuleCallback {
    void sfModuleCompletion(IModule module, boolean isSuccess, SFError error);

    void sfModuleDisconnectRequest(IModule module);

    void sfModuleFileProgress(IModule module, long writtenSize, long totalSize);

    boolean sfModuleIsHandShake();

    void sfModuleReconnectRequest(IModule module);

    /**
     * The shell frames and slices data and writes it to the device.
     */
    void sfModuleSendDataRequest(IModule module, byte[] data);
}
