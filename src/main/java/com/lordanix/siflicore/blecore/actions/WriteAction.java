package com.lordanix.siflicore.blecore.actions;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lordanix.siflicore.blecore.queue.BtLEAction;

/**
 * Writes one value to a characteristic. By default the queue waits for onCharacteristicWrite
 * before the next action.
 */
public class WriteAction extends BtLEAction {
    private final byte[] value;
    private boolean expectsResult = true;

    public WriteAction(BluetoothGattCharacteristic characteristic, byte[] value) {
        super(characteristic);
        this.value = value;
    }

    /**
     * False for a write whose completion is not awaited.
     */
    public void setExpectsResult(boolean expectsResult) {
        this.expectsResult = expectsResult;
    }

    @Override
    public boolean expectsResult() {
        return expectsResult;
    }

    @Override
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public boolean run(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic = getCharacteristic();
        if (characteristic == null || value == null) {
            return false;
        }
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }
}
