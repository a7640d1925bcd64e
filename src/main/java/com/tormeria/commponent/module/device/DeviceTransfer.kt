/*
 * Integer transfer states that match the callback codes listed on DeviceTransferService: -1 fail,
 * 0 start, 1 progress, 2 success, 3 complete.
 */
package com.tormeria.commponent.module.device

class DeviceTransfer {
    companion object {
        const val STATE_START = 0
        const val STATE_PROCESS = 1
        const val STATE_SUCCESS = 2
        const val STATE_COMPLETE = 3
        const val STATE_FAIL = -1
    }
}
