/*
 * Builds the frame for adding, changing or deleting a schedule entry. The frame holds fixed bytes,
 * the op code, an eight-byte schedule id, four time bytes, a one-byte length and the UTF-8
 * content. The length field is filled in after assembly, and the frame then passes through
 * BleUtil.handleMessageBytes.
 */
package com.tormeria.module.sdk.order

import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ble.BleOrderModel

object ScheduleOrder {

    /**
     * Java callers must pass all four arguments, because the scheduleId default generates no
     * overloads.
     */
    @JvmStatic
    fun scheduleOp(
        op: Int,
        time: Long,
        content: String,
        scheduleId: Long = 0L
    ): BleOrderModel {
        // Only 1 and 2 have their own labels; every other op value gets the third label, and the
        // raw op is still sent.
        val desc = when (op) {
            1 -> "新增"
            2 -> "修改"
            else -> "删除"
        }
        val contentBytes = content.toByteArray(Charsets.UTF_8)
        // Both numbers go out high byte first. Only the low 32 bits of time are sent, and content
        // longer than 255 bytes wraps its length byte.
        val payload = BleUtil.addBytes(
            byteArrayOf(
                0xea.toByte(), 0.toByte(), 0.toByte(), 0.toByte(),
                0x36.toByte(), 0x01.toByte(), op.toByte(),
                (scheduleId shr 56 and 0xFF).toByte(),
                (scheduleId shr 48 and 0xFF).toByte(),
                (scheduleId shr 40 and 0xFF).toByte(),
                (scheduleId shr 32 and 0xFF).toByte(),
                (scheduleId shr 24 and 0xFF).toByte(),
                (scheduleId shr 16 and 0xFF).toByte(),
                (scheduleId shr 8 and 0xFF).toByte(),
                (scheduleId and 0xFF).toByte(),
                (time shr 24 and 0xFF).toByte(),
                (time shr 16 and 0xFF).toByte(),
                (time shr 8 and 0xFF).toByte(),
                (time and 0xFF).toByte(),
                contentBytes.size.toByte()
            ), contentBytes
        )
        // This counts every byte except the first three: a 22-byte array gives 19, which is
        // written as 0x00, 0x13.
        val dataLen = payload.size - 3
        payload[1] = (dataLen / 256).toByte()
        payload[2] = (dataLen % 256).toByte()

        return BleOrderModel("App新日程 $desc", BleUtil.handleMessageBytes(payload))
    }
}
