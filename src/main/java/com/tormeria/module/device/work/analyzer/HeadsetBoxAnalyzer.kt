/*
 * Reads three battery levels from 0xEA frames with order 0x3F and type 0x03. It caches each level
 * under the device MAC and then raises a battery event through DeviceEventMgr.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class HeadsetBoxAnalyzer : BleOrderAnalyzer {

    private val TAG = "HeadsetBoxAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas.size < 6) return
        if (datas[0] != 0xEA) return

        val order = datas[4]
        val type = datas[5]

        if (order == 0x3F && type == 0x03) {
            handleBattery(mac, datas)
            return
        }
    }

    private fun handleBattery(mac: String, datas: MutableList<Int>) {
        // The levels sit at indexes 6 to 8, so at least 9 entries are needed. The order in the
        // frame is box, right, left, with right before left.
        if (datas.size < 9) return
        val boxBattery = datas[6]
        val rightBattery = datas[7]
        val leftBattery = datas[8]

        val value = "box:$boxBattery, left: $leftBattery, right: $rightBattery"
        LogUtils.i(TAG, "handleBattery 设备返回当前电量 $value")

        // Each key ends with the MAC, so every device keeps its own values. The event below
        // carries only the MAC, which means listeners read the levels from this cache, and that is
        // why saving comes first.
        CacheManager.saveInt("battery_left_$mac", leftBattery)
        CacheManager.saveInt("battery_right_$mac", rightBattery)
        CacheManager.saveInt("battery_box_$mac", boxBattery)

        DeviceEventMgr.send(EventType.TYPE_DEVICE_BATTERY, 0, mac)
    }
}
