package com.tormeria.commponent.module.device

import android.bluetooth.BluetoothDevice

/**
 * A Bluetooth LE device with what the scan saw of it. mac and name are read from the system
 * device; rssi and scanRecord stay 0 and null when it was not found by a scan.
 */
class BleDevice @JvmOverloads constructor(
    val device: BluetoothDevice,
    val rssi: Int = 0,
    val scanRecord: ByteArray? = null
) {
    val mac: String
        get() = device.address

    val name: String?
        get() = device.name
}
