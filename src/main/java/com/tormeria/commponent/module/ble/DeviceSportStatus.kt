package com.tormeria.commponent.module.ble

/**
 * Sport states exchanged with the device; status is the byte in the frame.
 */
enum class DeviceSportStatus(val status: Int) {
    START_SPORT(1)
}
