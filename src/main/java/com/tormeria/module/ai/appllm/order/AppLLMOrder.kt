/*
 * Builds outgoing BLE frames for the app model, all in one layout: 0xEA, a two-byte length, 0x00,
 * 0x3C, a sub-command byte, then the payload. The length is the frame size minus three, so a
 * seven-byte frame carries 0x04 and sendDevCtrl's nine-byte frame carries 0x06; fixed frames
 * hard-code it, while sendLLMText computes it. sendDevCtrl splits type into a high and a low byte,
 * so 300 becomes 0x01 0x2C. Sub-commands 0x01 and 0x09 match the ones AppLLMAnalyzer reads from
 * the device.
 */
package com.tormeria.module.ai.appllm.order

import com.blankj.utilcode.util.SPUtils
import com.tormeria.commponent.module.ble.BleOrderModel

/**
 * App 大模型 发送唤醒结果
 */
fun sendWakeUPResult(state: Int): BleOrderModel =
    BleOrderModel(
        "App大模型 发送唤醒结果",
        byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x3C, 0x01, state.toByte())
    )

/**
 * App 大模型 发送录音
 */
fun sendRecordStatus(isOpen: Boolean): BleOrderModel =
    BleOrderModel(
        "App大模型 发送录音${if (isOpen) "开启" else "关闭"}",
        byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x3C, 0x02, if (isOpen) 1 else 0)
    )

/**
 * 设备操作意图
 */
fun sendDevCtrl(type: Int, flag: Int = 0): BleOrderModel =
    BleOrderModel(
        "设备操作意图",
        byteArrayOf(
            0xEA.toByte(), 0x00, 0x06, 0x00, 0x3C, 0x04,
            (type / 256).toByte(), (type % 256).toByte(), flag.toByte()
        )
    )

/**
 * 发送深度思考开启状态
 */
fun sendSearchStatus(isOpen: Boolean): BleOrderModel =
    BleOrderModel(
        "发送深度思考开启状态",
        byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x3C, 0x09, if (isOpen) 1 else 0)
    )

/**
 * scheduleId is written as eight bytes, most significant first; status and errorCode keep only
 * their low byte.
 */
fun sendReminderFileStatus(scheduleId: Long, status: Int, errorCode: Int): BleOrderModel =
    BleOrderModel(
        "提醒音频文件发送状态", byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x0D,
            0x00,
            0x3C,
            0x03,
            ((scheduleId shr 56) and 0xFF).toByte(),
            ((scheduleId shr 48) and 0xFF).toByte(),
            ((scheduleId shr 40) and 0xFF).toByte(),
            ((scheduleId shr 32) and 0xFF).toByte(),
            ((scheduleId shr 24) and 0xFF).toByte(),
            ((scheduleId shr 16) and 0xFF).toByte(),
            ((scheduleId shr 8) and 0xFF).toByte(),
            (scheduleId and 0xFF).toByte(),
            status.toByte(),
            errorCode.toByte()
        )
    )

/**
 * 发送 TTS 状态
 */
fun sendTtsStatus(isStart: Boolean): BleOrderModel =
    BleOrderModel("发送 TTS 状态", byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x3C, 0x08, if (isStart) 1 else 2))

/**
 * 设备 发送 AI 文本
 */
fun sendLLMText(text: String, isUser: Boolean): BleOrderModel {
    // The length bytes start at zero and are filled in once the text is appended. Text is UTF-8,
    // so the length counts bytes, not characters: for "hi" the frame is 10 bytes and bytes 1–2
    // become 0x00 0x07.
    val bytes = byteArrayOf(0xEA.toByte(), 0x00, 0x00, 0x00, 0x3C, 0x06, if (isUser) 1 else 0, 0x00) + text.toByteArray()
    bytes[1] = ((bytes.size - 3) / 256).toByte()
    bytes[2] = ((bytes.size - 3) % 256).toByte()
    // Only this builder passes the extra true flag and the MTU stored under device_mtu to
    // BleOrderModel.
    val mtu = SPUtils.getInstance().getInt("device_mtu")
    return BleOrderModel("发送 LLM 文本", bytes, true, mtu)
}

/**
 * 设备 发送 AI 结束文本
 *
 * @param isUser true - 用户消息   false - Ai 消息
 */
fun sendLLMTextEnd(isUser: Boolean): BleOrderModel =
    BleOrderModel(
        "发送 LLM 文本结束", byteArrayOf(0xEA.toByte(), 0x00, 0x05, 0x00, 0x3C, 0x06, if (isUser) 1 else 0, 0x01)
    )

/**
 * 设备 发送 LLM 出现异常或占用
 */
fun sendLLMError(errorCode: Int): BleOrderModel = BleOrderModel(
    "发送 LLM ${if (errorCode == 0) "占用" else "异常"}", byteArrayOf(
        0xEA.toByte(), 0x00, 0x04, 0x00, 0x3C, 0x07, errorCode.toByte()
    )
)

/**
 * 触发VAD
 */
fun sendVad(): BleOrderModel =
    BleOrderModel("触发vad", byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x3C, 0x05, 0x01))
