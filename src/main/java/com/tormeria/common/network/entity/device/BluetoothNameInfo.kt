/*
 * Immutable pairing of a Bluetooth name with a numeric product id; equality compares both.
 */
package com.tormeria.common.network.entity.device

data class BluetoothNameInfo(val bluetoothName: String, val productId: Int)
