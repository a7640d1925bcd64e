/*
 * Reads one characteristic as a queued action. run only starts the read, and expectsResult is
 * always true, so the dispatch thread blocks until an onCharacteristicRead with the same
 * characteristic UUID releases it.
 */
package com.lordanix.siflicore.blecore.actions;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lordanix.siflicore.blecore.queue.BtLEAction;

/**
 * Reads a characteristic; the queue waits for onCharacteristicRead.
 */
public class ReadAction extends BtLEAction {
    public ReadAction(BluetoothGattCharacteristic characteristic) {
        super(characteristic);
    }

    @Override
    public boolean expectsResult() {
        return true;
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean run(BluetoothGatt gatt) {
        return gatt.readCharacteristic(getCharacteristic());
    }
}
