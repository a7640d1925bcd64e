/*
 * Reacts to incoming device frames whose byte 0 is 0xEA and whose bytes 4–5 are 0x3C 0x01 or 0x3C
 * 0x09, reading byte 6 as the value. The first pair closes or wakes the app model for the sending
 * device, and the second caches a per-device flag.
 */
package com.tormeria.module.ai.appllm.order

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.module.ai.appllm.AppLLM

class AppLLMAnalyzer : BleOrderAnalyzer {

    private val TAG = "AppLLMAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Bytes 0–5 are read unconditionally below, so shorter frames are dropped; byte 6 is
        // checked separately in each branch.
        if (datas.size < 6) {
            return
        }

        val data0 = datas[0]
        val data4 = datas[4]
        val data5 = datas[5]

        if (data0 == 0xEA && data4 == 0x3C && data5 == 0x01) {
            // 唤醒状态
            if (datas.size < 7) {
                return
            }

            val data6 = datas[6]
            // Values other than 0 and 1 are ignored.
            if (data6 == 0) {
                // 关闭
                LogUtils.i(TAG, "设备关闭 app 大模型")
                AppLLM.close()
            } else if (data6 == 1) {
                // 打开
                LogUtils.i(TAG, "设备唤醒 app 大模型")
                AppLLM.wakeUp(mac)
            }

        } else if (data0 == 0xEA && data4 == 0x3C && data5 == 0x09) {
            // 深度思考状态
            if (datas.size < 7) {
                return
            }

            // Any value other than 1 is saved as off; for example, 2 stores false.
            val isOpen = datas[6] == 1
            LogUtils.i(TAG, "设备${if (isOpen) "开启" else "关闭"}深度思考")
            CacheManager.saveBoolean("appLlm_search_status_${mac}", isOpen)
        }
    }
}
