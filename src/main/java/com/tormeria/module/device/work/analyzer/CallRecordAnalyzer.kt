/*
 * Handles call-recording frames with header 0xEA, group 0x00 at index 3 and command 0x40 at index
 * 4, branching on the sub-command at index 5. Sub-command 1 is decoded by handlerCallRecord into a
 * start or stop event; sub-command 2 caches, per MAC, whether the device supports call recording.
 * Any other sub-command is ignored.
 */
package com.tormeria.module.device.work.analyzer

import androidx.core.os.bundleOf

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class CallRecordAnalyzer : BleOrderAnalyzer {
    private val TAG = "CallRecordAnalyzer"
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas[0] == 0xEA && datas.size >= 6) {
            val group = datas[3]
            val command = datas[4]
            if (group == 0x00 && command == 0x40) {//绑定,通话录音
                val command2 = datas[5]
                when (command2) {
                    0x01 -> { // 通话录音状态设置
                        // Parse errors, such as a frame too short for the phone field, are logged
                        // and dropped rather than passed to the caller.
                        try {
                            handlerCallRecord(bytes, datas)
                        } catch (e: Exception) {
                            LogUtils.e(TAG, "handlerCallRecord err: ", e)
                        }
                    }

                    0x02 -> {// 设备发送是否支持通话录音
                        val isSupport = datas[6] == 1
                        LogUtils.i(TAG, "设备发送是否支持通话录音: $isSupport")
                        // The MAC suffix gives each device its own support flag.
                        CacheManager.saveBoolean("dev_support_call_record_" + mac, isSupport)
                    }
                }
            }
        }
    }

    /**
     * 通话录音
     */
    private fun handlerCallRecord(bytes: ByteArray, datas: List<Int>) {
        // A value of 1 means recording started; any other value is treated as stopped.
        if (datas[6] == 0x01) {
            // copyOfRange excludes its end, so the time comes from the four bytes at indexes 7 to
            // 10.
            val time = BleUtil.byte2Long(bytes.copyOfRange(7, 11))
            // Index 11 holds the phone length and the number starts at 12; for example, a length
            // of 11 takes bytes 12 to 22.
            val phoneBytes = BleUtil.subBytes(bytes, 12, datas[11])
            val phone = String(phoneBytes)
            LogUtils.i(TAG, "收到通话录音状态 开启 time: $time, phone: $phone")
            // Start is sent synchronously with a time/phone bundle, while stop uses send with no
            // payload.
            DeviceEventMgr.sendSync(EventType.TYPE_GLASSES_CALL_RECORD, 1, bundleOf("time" to time, "phone" to phone))
        } else {
            LogUtils.i(TAG, "收到通话录音状态 关闭")
            DeviceEventMgr.send(EventType.TYPE_GLASSES_CALL_RECORD, 0)
        }
    }
}
