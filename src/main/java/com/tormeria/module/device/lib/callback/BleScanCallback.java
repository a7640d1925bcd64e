package com.tormeria.module.device.lib.callback;

import com.tormeria.commponent.module.device.BleDevice;

import java.util.List;

/**
 * A plain scan, on the main thread: onScanStarted tells whether the scan could start, onScanning
 * reports each device that passes the scan rule once, and onScanFinished gets every reported
 * device when the scan times out or is cancelled.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
