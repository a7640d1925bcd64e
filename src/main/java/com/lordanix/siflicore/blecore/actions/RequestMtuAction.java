package com.lordanix.siflicore.blecore.actions;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;

import com.lordanix.siflicore.blecore.queue.BtLEAction;

/**
 * Asks the device for an ATT MTU; the queue waits for onMtuChanged.
 */
public class RequestMtuAction extends BtLEAction {
    private final int mtu;

    public RequestMtuAction(int mtu) {
        super(null);
        this.mtu = mtu;
    }

    @Override
    public boolean expectsResult() {
        return true;
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean run(BluetoothGatt gatt) {
        return gatt.requestMtu(mtu);
    }
}
