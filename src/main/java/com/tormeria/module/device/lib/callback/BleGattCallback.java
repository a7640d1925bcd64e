package com.tormeria.module.device.lib.callback;

import android.bluetooth.BluetoothGatt;

import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.module.device.lib.exception.BleException;

/**
 * Connection events of one device, on the main thread. onStartConnect comes first; then either
 * onConnectSuccess (services discovered) or onConnectFail (after the retries set on BleManager).
 * onDisConnected follows a successful connection when the link drops; isActiveDisConnected is
 * true when the app asked for the disconnect.
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect(BleDevice bleDevice);

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
