/*
 * Passes 0xEA frames with order 0x2A and type 0x01 to DataSyncMgr.saveSleepApnea together with the
 * device MAC. All other frames are ignored.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.module.device.work.dataSync.DataSyncMgr

/*
* 健康数据同步
* */
class HealthDataAnalyzer2 : BleOrderAnalyzer {

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas.size < 6) return
        if (datas[0] != 0xEA) return

        val order = datas[4]
        val type = datas[5]

        if (order == 0x2A && type == 0x01) {
            // 睡眠呼吸暂停消息
            DataSyncMgr.saveSleepApnea(mac, datas)
            return
        }
    }
}
