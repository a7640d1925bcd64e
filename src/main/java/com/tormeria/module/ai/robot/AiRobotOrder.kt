/*
 * Builds BLE packets for the device: one carries a piece of the robot's answer text, the other
 * carries the speech playback state. Each packet comes back in a BleOrderModel with a label.
 */
package com.tormeria.module.ai.robot

import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ble.BleOrderModel

object AiRobotOrder {
    const val AI_ROBOT_ANSWER_RESULT = "AI机器人回答结果"
    const val AI_ROBOT_ANSWER_RESULT_END = "AI机器人回答结果结束"


    /**
     * 告诉设备 回答结果
     *发送消息格式 头部 + 内容长度2字节 + 文字内容
     * 头部主要内容拆解如下
     *   1.回答状态 1字节
     *   2.发送完成状态 1字节 1-全部发送完毕
     *   3.超出长度1字节
     *   4.内容长度2字节 当前发送数据实际内容的byteArray的长度
     */
    fun sendAnswerSteamResult(
        code: Int,
        completeCode: Int,
        overLength: Int,
        contentArr: ByteArray
    ): BleOrderModel {
        val bytes: ByteArray =
            byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x00,
                0x00,
                0x24,
                0x02,
                code.toByte(),
                completeCode.toByte(),
                overLength.toByte()
            )
        // The content length is big-endian over two bytes. 300 bytes give 300/256 = 1 and 300%256
        // = 44, so 0x01 0x2C. toByte keeps only the low 8 bits, so a size above 65535 wraps.
        val leng = BleUtil.addBytes(
            bytes, byteArrayOf(
                (contentArr.size / 256).toByte(),
                (contentArr.size % 256).toByte()
            )
        )
        val addBytes = BleUtil.addBytes(leng, contentArr)
        // Bytes 1 and 2 get the count of all bytes after them. With 5 bytes of content the packet
        // is 9 + 2 + 5 = 16 bytes, so the count is 13, written as 0x00 0x0D.
        addBytes[1] = ((addBytes.size - 3) / 256).toByte();
        addBytes[2] = ((addBytes.size - 3) % 256).toByte();
        val messageBytes: ByteArray = BleUtil.handleMessageBytes(addBytes)
        val type: String = if (completeCode == 1) {
            AI_ROBOT_ANSWER_RESULT_END
        } else {
            AI_ROBOT_ANSWER_RESULT
        }
        return BleOrderModel(type, messageBytes)
    }

    /**
     * 告诉设备 语音播放状态
     */
    fun sendTtsPlayState(state: Int): BleOrderModel {
        val bytes: ByteArray =
            byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x04,
                0x00,
                0x24,
                0x04,
                state.toByte()
            )

        // Unlike the answer packet, this one is returned without passing through
        // handleMessageBytes. state keeps only its low 8 bits.
        return BleOrderModel("Ai机器人回答语音状态", bytes)
    }

}
