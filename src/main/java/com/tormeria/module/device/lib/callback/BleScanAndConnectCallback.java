package com.tormeria.module.device.lib.callback;

import com.tormeria.commponent.module.device.BleDevice;

/**
 * Scan for the first device that passes the scan rule, then connect to it. onScanFinished gets
 * that device, or null when none was found; the connection events that follow a found device are
 * those of BleGattCallback.
 */
public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(BleDevice scanResult);
}
