/*
 * Builds the two BleOrderModel commands for recording status: both share the same six leading
 * bytes and differ only in their last two bytes.
 */
package com.tormeria.module.ai.simInter

import com.tormeria.commponent.module.ble.BleOrderModel

object SimIntOrder {

    @JvmStatic
    fun sendRecordState(state: Int): BleOrderModel {
        // The last byte carries the state; toByte keeps only its low 8 bits.
        return BleOrderModel("发送录音状态", byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x28, 0x01, state.toByte()))
    }

    fun sendRecordTimeOut(): BleOrderModel {
        return BleOrderModel("发送录音超时", byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x28, 0x02, 0x01))
    }
}
