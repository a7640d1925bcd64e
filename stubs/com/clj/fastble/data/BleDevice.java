// Stand-in for FastBle's BleDevice (com.github.Jasonchenlijian:FastBle, served only by JitPack,
// not by Maven Central): a remote LE device as found by a scan or made from a MAC.
package com.clj.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device != null ? device.getAddress() : null;
    }

    @SuppressLint("MissingPermission")
    public String getName() {
        return device != null ? device.getName() : null;
    }
}
