package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

/**
 * Settings changed on the watch itself. The watch reports them with the same frames the app sends
 * to set them (FF 76/77/7C/7F, AB with sub 0x80 or EA with sub 0x01); each value goes back into
 * the stored settings, and TYPE_SICHE_SETTING_CHANGE tells the settings pages.
 */
class SicheSettingAnalyzer : BleOrderAnalyzer {
    private val TAG = "SicheSettingAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        // Every frame handled here carries at least one value at index 6.
        if (datas.size < 7 || datas[3] != 0xFF) {
            return
        }
        val head = datas[0]
        val cmd = datas[4]
        val sub = datas[5]
        val isV1 = head == 0xAB && sub == 0x80
        val isV2 = head == 0xEA && sub == 0x01
        if (!isV1 && !isV2) {
            return
        }
        val model = DeviceSettingDao.getDeviceSettingModel(mac)
        when (cmd) {
            // 勿扰: AB: switch, start h:m, end h:m; EA: all day, during sport
            0x76 -> if (isV1) {
                if (datas.size < 11) return
                model.disturbanceModelControl = datas[6]
                model.disturbanceModelStartHour = datas[7]
                model.disturbanceModelStartMinute = datas[8]
                model.disturbanceModelEndHour = datas[9]
                model.disturbanceModelEndMinute = datas[10]
            } else {
                if (datas.size < 8) return
                model.disturbanceModelOpen = datas[6]
                model.sportNotDisturbControl = datas[7]
            }
            // 抬手亮屏 (AB) / 表冠旋钮与返回表盘 (EA)
            0x77 -> if (isV1) {
                model.lightScreenControl = datas[6]
            } else {
                if (datas.size < 8) return
                model.knobTwiddleUp = datas[6]
                model.backToHome = datas[7]
            }
            // 12/24 小时制
            0x7C -> if (isV1) {
                model.is12H = datas[6]
            } else {
                return
            }
            // 睡眠范围 (AB) / 睡眠模式 (EA)
            0x7F -> if (isV1) {
                if (datas.size < 11) return
                model.sleepRangeSwitchControl = datas[6]
                model.sleepModelStartHour = datas[7]
                model.sleepModelStartMinute = datas[8]
                model.sleepModelEndHour = datas[9]
                model.sleepModelEndMinute = datas[10]
            } else {
                if (datas.size < 10) return
                model.autoOpenSleepMode = datas[6]
                model.sleepModeShowTime = datas[7]
                model.sleepTracking = datas[8]
                model.chargeRemind = datas[9]
            }
            else -> return
        }
        LogUtils.i(TAG, "device setting changed: ${Integer.toHexString(cmd)}")
        DeviceSettingDao.save(model)
        DeviceEventMgr.send(EventType.TYPE_SICHE_SETTING_CHANGE)
    }
}
