package com.lordanix.siflireadersdk.blecore;

import com.clj.fastble.data.BleDevice;
import com.lordanix.siflireadersdk.error.SFError;

import java.util.List;

/**
 * Events of SFBLEManager: scan, connection, handshake (notify and MTU) and data.
 */
public interface SFBLEManagerCallback {
    void onScanBegin();

    void onScaningDevice(BleDevice device);

    void onScanFinish(List<BleDevice> scanResultList);

    /**
     * A scan for one MAC ended without finding it.
     */
    void onScanTimeout();

    /**
     * Connected; the handshake is still running.
     */
    void onDeviceConnected(BleDevice device);

    void onDeviceConnectFail(SFError error);

    void onDeviceDisconnected(SFError error);

    /**
     * Notify is on and the MTU settled: data may be written from now on.
     */
    void onHandShake(int mtu);

    void onHandShakeFail(SFError error);

    void onNotifyData(byte[] data);

    void onWriteFail(SFError error);
}
