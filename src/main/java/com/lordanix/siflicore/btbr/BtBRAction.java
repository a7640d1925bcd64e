/*
 * Base type for one step of a Bluetooth Classic transaction, which BtBRQueue runs on the connected
 * socket in order.
 */
package com.lordanix.siflicore.btbr;

import android.bluetooth.BluetoothSocket;

public abstract class BtBRAction {
    private final long creationTimestamp = System.currentTimeMillis();

    // 抽象方法：需由子类实现
    public abstract boolean expectsResult();

    public abstract boolean run(BluetoothSocket socket);

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
