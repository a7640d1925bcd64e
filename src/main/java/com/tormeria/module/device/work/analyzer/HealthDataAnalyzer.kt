/*
 * Handles frames that start with 0xAB, unlike the 0xEA frames handled elsewhere, and passes them
 * to DataSyncMgr save methods. Orders 0x31 and 0x51 branch further on byte 5. Orders 0x32, 0x52
 * and 0xB7 are passed on whole. Every handler gets the MAC and the parsed list, and the step,
 * sleep and sport handlers also get the raw bytes. Any order/type pair not listed is dropped
 * without a log.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.module.device.work.dataSync.DataSyncMgr

class HealthDataAnalyzer : BleOrderAnalyzer {

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Five entries are enough for orders that use only byte 4. The two branches that read byte
        // 5 check for a sixth entry themselves.
        if (datas.size < 5) return
        if (datas[0] != 0xAB) return

        val order = datas[4]

        // In this group, type values come in pairs per measurement: a saveSingle variant for 0x09,
        // 0x11 and 0x21, and a saveCurrent variant for 0x0A, 0x12 and 0x22. Types 0x41 and 0x81
        // have only a single variant.
        if (order == 0x31) {
            if (datas.size < 6) return
            val type = datas[5]
            if (type == 0x09) {
                DataSyncMgr.saveSingleHR(mac, datas)
                return
            }

            if (type == 0x0A) {
                DataSyncMgr.saveCurrentHR(mac, datas)
                return
            }

            if (type == 0x11) {
                DataSyncMgr.saveSingleBO(mac, datas)
                return
            }

            if (type == 0x12) {
                DataSyncMgr.saveCurrentBO(mac, datas)
                return
            }

            if (type == 0x21) {
                DataSyncMgr.saveSingleBP(mac, datas)
                return
            }

            if (type == 0x22) {
                DataSyncMgr.saveCurrentBP(mac, datas)
                return
            }

            if (type == 0x41) {
                DataSyncMgr.saveSingleIMM(mac, datas)
                return
            }

            if (type == 0x81) {
                //体温
                DataSyncMgr.saveSingleTemperature(mac, datas)
                return
            }

            // Unknown 0x31 types end here and are not passed to the later order checks.
            return
        }

        // Order 0x32 has no sub-type check, so frames of any length of at least 5 reach
        // saveOnceKey.
        if (order == 0x32) {
            DataSyncMgr.saveOnceKey(mac, datas)
            return
        }




        // In this group, each measurement type has one saveMeasure handler, and types 0x20 and
        // 0x21 go to two separate hourly handlers.
        if (order == 0x51) {
            if (datas.size < 6) return
            val type = datas[5]

            if (type == 0x08) {
                //步数
                DataSyncMgr.saveCurrentStep(mac, bytes,datas)
                return
            }

            if (type == 0x0B) {
                //压力
                DataSyncMgr.savePressure(mac, datas)
                return
            }

            if (type == 0x11) {
                //心率
                DataSyncMgr.saveMeasureHR(mac, datas)
                return
            }

            if (type == 0x12) {
                //BO
                DataSyncMgr.saveMeasureBO(mac, datas)
                return
            }

            if (type == 0x13) {
                //体温
                DataSyncMgr.saveMeasureTemperature(mac, datas)
                return
            }

            if (type == 0x14) {
                //BP
                DataSyncMgr.saveMeasureBP(mac, datas)
                return
            }

            if (type == 0x18) {
                //IMM
                DataSyncMgr.saveMeasureIMM(mac, datas)
                return
            }

            if (type == 0x20) {
                DataSyncMgr.hourlyMeasure1(mac, datas)
                return
            }

            if (type == 0x21) {
                DataSyncMgr.hourlyMeasure2(mac, datas)
                return
            }

            return
        }

        // Sleep and sport records receive both the raw bytes and the parsed list, and neither is
        // filtered by a sub-type.
        if (order == 0x52) {
            DataSyncMgr.saveSleep(mac, bytes, datas)
            return
        }

        if (order == 0xB7) {
            DataSyncMgr.saveSport(mac, bytes, datas)
            return
        }
    }
}
