package com.lordanix.siflicore.blecore.queue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One GATT operation of a transaction. BtLEQueue runs the actions one at a time; when
 * expectsResult is true it waits for the GATT callback of this operation before the next one.
 */
public abstract class BtLEAction {
    private final BluetoothGattCharacteristic characteristic;

    protected BtLEAction(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    /**
     * Starts the operation; false means it could not be started.
     */
    public abstract boolean run(BluetoothGatt gatt);

    public abstract boolean expectsResult();

    /**
     * The characteristic this action works on, or null.
     */
    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + (characteristic != null ? " on " + characteristic.getUuid() : "");
    }
}
