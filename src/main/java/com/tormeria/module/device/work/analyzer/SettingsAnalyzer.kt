/*
 * Decodes settings replies from the device. analyzeOrder accepts only frames whose first byte is
 * 0xAB and whose fifth byte is 0xA0, and passes them to getHealthReminder. That method unpacks a
 * bitmask of reminder switches into the stored setting model for the given mac, saves the model,
 * and then broadcasts TYPE_SICHE_SETTING_CHANGE.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.common.utils.ByteUtils
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class SettingsAnalyzer: BleOrderAnalyzer{
    private val TAG = "SettingsAnalyzer"

    // Each bit of byte 7 switches one reminder on or off
    private fun getHealthReminder(mac: String, bytes: ByteArray, datas: List<Int>){
        if (datas.size < 7){
            LogUtils.e(TAG, "0xA0 data error: ${ByteUtils.bytesToHexStr(bytes)}")
            return
        }
        // Byte 7 sits at index 6 because the bytes are counted from one. Example: 0x05 gives
        // sedentariness 1, drink water 0, heart rate 1, and every other flag 0.
        val byte7 = datas[6]
        LogUtils.i(TAG, "健康提醒 - 进来了吗 byte7 = ${byte7}")
        val model = DeviceSettingDao.getDeviceSettingModel(mac)
        model.sedentarinessWarnControl = byte7 and 0x01
        model.drinkWaterControl = (byte7 shr 1) and 0x01
        model.hrWarnControl = (byte7 shr 2) and 0x01
        model.lookWarnControl = (byte7 shr 3) and 0x01
        model.sportWarnControl = (byte7 shr 4) and 0x01
        model.eatWarnControl = (byte7 shr 5) and 0x01
        model.bookWarnControl = (byte7 shr 6) and 0x01
        model.walkWarnControl = (byte7 shr 7) and 0x01
        // The eighth byte is optional. Without it, dailyReminder keeps the value loaded from
        // storage.
        if(datas.size > 7){
            val next = datas[7]
            model.dailyReminder = next and 0x01
        }
        // The model is saved before the event goes out, so receivers that re-read the settings get
        // the new flags.
        DeviceSettingDao.save(model)
        DeviceEventMgr.send(EventType.TYPE_SICHE_SETTING_CHANGE)
    }


    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        // Frames shorter than five values are ignored, because both byte 0 and byte 4 are read.
        if(datas.size < 5){
            return
        }
        val byte0 =  datas[0]
        val byte4 =  datas[4]
        if(byte0 == 0xAB){
            when(byte4){
                0xA0 -> getHealthReminder(mac, bytes, datas)
            }
        }
    }
}
