/*
 * Builds the frame for adding, changing or deleting a schedule entry. After the 0xEA/0x36 header
 * come op, the eight-byte scheduleId, the low four bytes of time (high byte first), a one-byte
 * content length and the content bytes. The array is then passed through
 * BleUtil.handleMessageBytes before being wrapped in a BleOrderModel.
 */
package com.tormeria.module.ai.appllm.order

import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ble.BleOrderModel

object ScheduleOrder {

    /**
     * 新日程
     *
     * @param op 1 新增 2 修改 3 删除
     * @param time 日程时间
     * @param content 日程内容
     */
    @JvmStatic
    fun scheduleOp(op: Int, time: Long, content: String, scheduleId: Long = 0): BleOrderModel {
        // Content is UTF-8 encoded, so the length byte counts bytes, not characters.
        val contentB = content.toByteArray()
        val command = BleUtil.addBytes(
            byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x00,
                0x00,
                0x36,
                0x01,
                op.toByte(),
                ((scheduleId shr 56) and 0xFF).toByte(),
                ((scheduleId shr 48) and 0xFF).toByte(),
                ((scheduleId shr 40) and 0xFF).toByte(),
                ((scheduleId shr 32) and 0xFF).toByte(),
                ((scheduleId shr 24) and 0xFF).toByte(),
                ((scheduleId shr 16) and 0xFF).toByte(),
                ((scheduleId shr 8) and 0xFF).toByte(),
                (scheduleId and 0xFF).toByte(),
                ((time shr 24) and 0xFF).toByte(),
                ((time shr 16) and 0xFF).toByte(),
                ((time shr 8) and 0xFF).toByte(),
                (time and 0xFF).toByte(),
                contentB.size.toByte()
            ), contentB
        )
        // The length is filled in after concatenation: five bytes of content make a 25-byte
        // command, giving 0x00 0x16.
        command[1] = ((command.size - 3) / 256).toByte()
        command[2] = ((command.size - 3) % 256).toByte()

        // Any op other than 1 or 2 gets the delete label.
        return BleOrderModel("App新日程 ${when (op) {
            1 -> "新增"
            2 -> "修改"
            else -> "删除"
        }}", BleUtil.handleMessageBytes(command))
    }

}
