package com.tormeria.module.device.lib.callback;

import com.tormeria.module.device.lib.exception.BleException;

/**
 * Result of a characteristic write, delivered on the main thread. A split write reports every
 * packet: current counts from 1 up to total, and justWrite holds the packet just sent. A write
 * that is not split reports once with 1 of 1. A failure ends the write; later packets are not
 * sent.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
