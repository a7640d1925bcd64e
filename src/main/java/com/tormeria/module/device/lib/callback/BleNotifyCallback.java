package com.tormeria.module.device.lib.callback;

import com.tormeria.module.device.lib.exception.BleException;

/**
 * Notify subscription on one characteristic, delivered on the main thread. onNotifySuccess and
 * onNotifyFailure carry the device's mac; onCharacteristicChanged gets each notified value.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess(String mac);

    public abstract void onNotifyFailure(String mac, BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
