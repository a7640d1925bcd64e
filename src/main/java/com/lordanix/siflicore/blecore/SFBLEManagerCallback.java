package com.lordanix.siflicore.blecore;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * Events of SFBLEManager.
 */
public interface SFBLEManagerCallback {
    void onDeviceConnectFail(SFError error);

    /**
     * Services are discovered; the handshake (notify and MTU) follows.
     */
    void onDeviceConnected(String mac);

    void onDeviceDisconnected(SFError error);

    /**
     * Notify is on and the MTU negotiated: data may be written from now on.
     */
    void onHandShake(int mtu);

    void onHandShakeFail(SFError error);

    /**
     * The MTU changed again after the handshake.
     */
    void onMtuChanged(int mtu);

    void onNotifyData(byte[] data);

    void onWriteFail(SFError error);

    /**
     * Every array passed to writeListData has been written.
     */
    void onWriteListDataDone();
}
