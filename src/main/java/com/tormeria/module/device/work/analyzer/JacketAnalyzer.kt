/*
 * Turns 0xEA frames with order 0x29 and type 0x01 into a key event for DeviceEventMgr, using the
 * key code from byte 7. The event is dropped while a transfer, an OTA install or a live session is
 * running.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class JacketAnalyzer : BleOrderAnalyzer {

    private val TAG = "JacketAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas.size < 6) return
        if (datas[0] != 0xEA) return

        val order = datas[4]
        val type = datas[5]

        if (order == 0x29 && type == 0x01) {
            // The key code is at index 7, so frames with only 6 or 7 entries are dropped without a
            // log.
            if (datas.size > 7) {
                // Masking keeps the low 8 bits, so a value of 0x1FF becomes 0xFF.
                val operation: Int = datas[7] and 0xFF
                LogUtils.d(TAG, "蓝牙助手(按键) = $operation")
                dealKeyOperation(mac, operation)
            }
        }
    }

    /**
     * 蓝牙助手按键处理
     */
    private fun dealKeyOperation(mac: String, code: Int) {
        // Busy states are checked in order: transfer install, then OTA install, then live session.
        // The first one that is active stops the event, and the log names which check stopped it.
        if (ServiceManager.getTransferService().isInstalling() ||
            ServiceManager.getOtaService().isInstalling
        ) {
            LogUtils.d(TAG, "device is trans...")
            return
        }
        if (ServiceManager.getLiveService().isWorking()) {
            LogUtils.d(TAG, "live is working...")
            return
        }
        DeviceEventMgr.send(EventType.TYPE_BLUETOOTH_ASSISTANT_KEY, code, mac)
    }
}
