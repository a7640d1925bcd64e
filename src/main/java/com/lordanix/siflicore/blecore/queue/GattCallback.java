package com.lordanix.siflicore.blecore.queue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * GATT events as BtLEQueue passes them on. The boolean results say whether the event was
 * consumed.
 */
public interface GattCallback {
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    /**
     * Called only when discovery succeeded.
     */
    void onServicesDiscovered(BluetoothGatt gatt);

    boolean onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    boolean onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    boolean onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    boolean onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    boolean onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);

    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    /**
     * An action of a transaction returned false; the rest of that transaction was dropped.
     */
    void onWriteFail();
}
