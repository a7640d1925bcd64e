/*
 * Pairs a device MAC address with a numeric connection status code.
 */
package com.tormeria.module.device.work

data class BleStatusData(
    val mac: String,
    val status: Int,
)
