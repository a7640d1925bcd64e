/*
 * Builds fixed BLE command frames for the glasses, one stateless factory per command, each
 * returning a BleOrderModel that pairs a Chinese label with a byte array. Every frame starts with
 * 0xEA, then two bytes holding the frame size minus three (high byte first), then 0x00 and two
 * command bytes, then any arguments.
 */
package com.tormeria.module.sdk.glass

import com.tormeria.commponent.module.ble.BleOrderModel

object GlassesOrder {

    fun queryWearSwitch(): BleOrderModel {
        // The length bytes 0x00, 0x04 equal these seven bytes minus three; a factory that adds or
        // drops an argument byte must change them to match.
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x04, 0x00, 0x34.toByte(), 0x0A, 0x00
        )
        return BleOrderModel("请求佩戴状态开关", payload)
    }

    fun sendAudioMaxTime(maxTime: Int): BleOrderModel {
        // maxTime goes out as two bytes, high first: 300 becomes 0x01, 0x2C. Values above 65535
        // keep only their low 16 bits, because toByte drops the rest.
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x06, 0x00, 0x34.toByte(), 0x01, 0x01,
            (maxTime / 256).toByte(), (maxTime % 256).toByte()
        )
        return BleOrderModel("发送录音最大时长", payload)
    }

    fun sendGuideMode(isOpen: Boolean): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x04, 0x00, 0x37.toByte(), 0x01, (if (isOpen) 1 else 0).toByte()
        )
        return BleOrderModel((if (isOpen) "发送开启" else "发送关闭") + "引导模式", payload)
    }

    fun sendKeyDefine(
        keyId: Int, updateType: Int, click: Int, dClick: Int, tClick: Int,
        l2Click: Int, l3Click: Int, l4Click: Int, l5Click: Int
    ): BleOrderModel {
        // Nine argument bytes make the frame 15 bytes long, hence 0x0C; each Int is cut to its low
        // byte, so 256 is sent as 0.
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x0C, 0x00, 0x34.toByte(), 0x02,
            keyId.toByte(), updateType.toByte(), click.toByte(), dClick.toByte(),
            tClick.toByte(), l2Click.toByte(), l3Click.toByte(),
            l4Click.toByte(), l5Click.toByte()
        )
        return BleOrderModel("设置按键定义", payload)
    }

    fun sendMusic(operation: Int, status: Int): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x05, 0x00, 0x34.toByte(), 0x08, operation.toByte(), status.toByte()
        )
        // The label only tells zero from non-zero: any operation other than 0, or any status other
        // than 0, gets the second wording.
        return BleOrderModel(
            "发送${if (operation == 0) "下载" else "删除"} ${if (status == 0) "开始" else "结束"}",
            payload
        )
    }

    fun sendNavResult(result: Int): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x04, 0x00, 0x34.toByte(), 0x06, result.toByte()
        )
        return BleOrderModel("发送导航结果", payload)
    }

    fun sendVideoMaxTime(maxTime: Int): BleOrderModel {
        // This uses the same 0x34, 0x01 command as sendAudioMaxTime; only the byte after it
        // differs, 0x00 here and 0x01 there.
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x06, 0x00, 0x34.toByte(), 0x01, 0x00,
            (maxTime / 256).toByte(), (maxTime % 256).toByte()
        )
        return BleOrderModel("发送录屏最大时长", payload)
    }

    fun sendVolume(volume: Int): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x04, 0x00, 0x34.toByte(), 0x03, volume.toByte()
        )
        return BleOrderModel("音量设置", payload)
    }

    fun sendWifiReconnect(): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x03, 0x00, 0x33.toByte(), 0x0B
        )
        return BleOrderModel("发送设备wifi 回连", payload)
    }

    fun setWearSwitch(isOpen: Boolean): BleOrderModel {
        // This shares the 0x34, 0x0A command with queryWearSwitch; here 0x01 is followed by the
        // state byte, where the query sends 0x00 and nothing after it.
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x05, 0x00, 0x34.toByte(), 0x0A, 0x01,
            (if (isOpen) 1 else 0).toByte()
        )
        return BleOrderModel("发送佩戴状态开关", payload)
    }

    fun switchDirection(direction: Int): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x04, 0x00, 0x34.toByte(), 0x09, direction.toByte()
        )
        return BleOrderModel("设置眼镜录像图像方向", payload)
    }

    fun switchWakeup(isOpen: Boolean): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x04, 0x00, 0x34.toByte(), 0x04, (if (isOpen) 1 else 0).toByte()
        )
        return BleOrderModel(if (isOpen) "开启语音唤醒" else "关闭语音唤醒", payload)
    }

    fun switchWifiScan(isOpen: Boolean): BleOrderModel {
        // Opening and closing use different sub-commands, and only the open frame carries an
        // argument byte, so their size bytes differ (0x04 and 0x03).
        val payload = if (isOpen) {
            byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x33.toByte(), 0x09, 0x00)
        } else {
            byteArrayOf(0xEA.toByte(), 0x00, 0x03, 0x00, 0x33.toByte(), 0x0C)
        }
        return BleOrderModel("发送${if (isOpen) "开启" else "关闭"}WIFI扫描", payload)
    }

    fun syncFileCount(type: Int): BleOrderModel {
        val payload = byteArrayOf(
            0xEA.toByte(), 0x00, 0x04, 0x00, 0x34.toByte(), 0x05, type.toByte()
        )
        return BleOrderModel("同步文件数量 $type", payload)
    }
}
