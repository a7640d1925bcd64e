package com.lordanix.siflireadersdk.module;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * What a module asks of SFReaderShell.
 */
public interface SFModuleCallback {
    void sfModuleCompletion(IModule module, boolean success, SFError error);

    void sfModuleReconnectRequest(IModule requestModule);

    void sfModuleDisconnectRequest(IModule requestModule);

    /**
     * The shell slices data into serial transport packets and writes them.
     */
    void sfModuleSendDataRequest(IModule requestModule, byte[] data);

    void sfModuleFileProgress(IModule requestModule, long current, long total);

    boolean sfModuleIsHandShake();
}
