/*
 * Enables or disables GATT notifications for one characteristic as a queued action. run first
 * switches local delivery with setCharacteristicNotification, then writes the matching value to
 * the configuration descriptor if the characteristic has one. run sets hasDescriptor, so
 * expectsResult only gives the right answer after run, which is the order the dispatch thread
 * calls them in.
 */
package com.lordanix.siflicore.blecore.actions;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.lordanix.siflicore.blecore.queue.BtLEAction;

import java.util.UUID;

/**
 * Turns notifications (or indications, where the characteristic has only those) of a
 * characteristic on or off: locally, and on the device through its Client Characteristic
 * Configuration descriptor, whose write the queue waits for.
 */
public class NotifyAction extends BtLEAction {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final boolean enable;
    private boolean hasDescriptor;

    public NotifyAction(BluetoothGattCharacteristic characteristic, boolean enable) {
        super(characteristic);
        this.enable = enable;
    }

    @Override
    public boolean expectsResult() {
        return hasDescriptor;
    }

    @Override
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public boolean run(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic = getCharacteristic();
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Without the descriptor only the local switch is made, and expectsResult stays false, so
        // the queue does not wait for a descriptor write that never happens.
        hasDescriptor = descriptor != null;
        if (!hasDescriptor) {
            return true;
        }
        byte[] value;
        if (!enable) {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            // Indications are chosen only when the characteristic lacks notify but has indicate;
            // one with both properties gets notifications.
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }
}
