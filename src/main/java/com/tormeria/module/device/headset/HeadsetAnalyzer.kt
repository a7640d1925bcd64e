/*
 * Parses response packets from a headset and stores what they report, keyed by the device MAC.
 * analyzeOrder accepts only packets whose byte at index 1 is 0x27 or 0x28; getDeviceInfo drops the
 * first five bytes and splits the rest into TLV entries with Order.analysisTlv. Each TLV type goes
 * to one handler. Battery and serial go to CacheManager, and EQ, key and ANC settings go to
 * HeadsetCacheMgr. Battery and ANC also raise a DeviceEventMgr event, and the serial is uploaded
 * in a background coroutine.
 */
package com.tormeria.module.device.headset

import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.headset.HeadsetCacheMgr
import com.tormeria.module.device.work.DeviceEventMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.internal.and

class HeadsetAnalyzer {

    private val TAG = "headset_order"

    // Only printable ASCII characters are accepted
    private fun checkString(str:String):Boolean {
        try {
            val chars = str.toCharArray()
            for (c in chars) {
                if (c !in ' ' .. '~') {
                    return false
                }
            }
            return true
        }catch (e:Exception){}
        return false
    }

    private fun getANC(mac: String, tlv: TLV) {
        // The ! on the next line relies on this null check.
        if (tlv.value == null || tlv.value?.isEmpty() == true) return
        // The signed byte is used, so 0xFF becomes -1 and fails the 0..2 test; out-of-range modes
        // are logged but not saved and raise no event.
        val value = tlv.value!![0].toInt()
        LogUtils.i(TAG, "设备返回当前ANC模式: $value")
        if (value in 0..2) {
            val setting = HeadsetCacheMgr.getHeadsetSetting(mac)
            setting.anc = value
            HeadsetCacheMgr.saveHeadsetSetting(mac, setting)
            DeviceEventMgr.send(EventType.TYPE_HEADSET_ANC_MODE)
        }
    }

    private fun getBattery(mac: String, tlv: TLV) {
        if (tlv.value?.size?:0 >= 2) {
            // The infix and turns the byte into an Int and clears the top bit, so 0x85 gives 5 and
            // 0x64 gives 100.
            val left = tlv.value!![0] and 0x7F
            val right = tlv.value!![1] and 0x7F
            LogUtils.i(TAG, "设备返回当前电量 left: $left, right: $right")
            CacheManager.saveInt("headset_left_" + mac, left)
            CacheManager.saveInt("headset_right_" + mac, right)
            DeviceEventMgr.send(EventType.TYPE_DEVICE_BATTERY, 0, mac)
        }
    }

    private fun getDeviceInfo(mac: String, value: ByteArray, datas: MutableList<Int>) {
        val startIndex = 5
        // copyOfRange throws if the packet is shorter than five bytes.
        val orderData = value.copyOfRange(startIndex, value.size)
        val tlvs = Order.analysisTlv(orderData)
        for (tlv in tlvs) {
            when (tlv.type) {
                0x01 -> getBattery(mac, tlv)
                0x04 -> getEQ(mac, tlv)
                0x05 -> getKey(mac, tlv)
                0x0C -> getANC(mac, tlv)
                // TLV types not listed are skipped.
                0xFB -> getSN(mac, tlv)
            }
        }
    }

    private fun getEQ(mac: String, tlv: TLV) {
        // Byte 0 is never read; byte 1 is the mode and bytes 2 to 11 are the ten bands, each taken
        // as a signed byte.
        if (tlv.value?.size?:0 < 12) return
        LogUtils.i(TAG, "设备返回当前EQ: $tlv")
        val setting = HeadsetCacheMgr.getHeadsetSetting(mac)
        val eqSettings = setting.eqSettings
        eqSettings.mode = tlv.value!![1].toInt()
        eqSettings.eq_up_1 = tlv.value!![2].toInt()
        eqSettings.eq_up_2 = tlv.value!![3].toInt()
        eqSettings.eq_up_3 = tlv.value!![4].toInt()
        eqSettings.eq_up_4 = tlv.value!![5].toInt()
        eqSettings.eq_up_5 = tlv.value!![6].toInt()
        eqSettings.eq_up_6 = tlv.value!![7].toInt()
        eqSettings.eq_up_7 = tlv.value!![8].toInt()
        eqSettings.eq_up_8 = tlv.value!![9].toInt()
        eqSettings.eq_up_9 = tlv.value!![10].toInt()
        eqSettings.eq_up_10 = tlv.value!![11].toInt()
        HeadsetCacheMgr.saveHeadsetSetting(mac, setting)
    }

    private fun getKey(mac: String, tlv: TLV) {
        tlv.value?:return
        // The value is itself a TLV list, one entry per key slot, types 1 to 8.
        val keyList = Order.analysisTlv(tlv.value!!)
        LogUtils.i(TAG, "设备返回当前按键定义: $keyList")
        val setting = HeadsetCacheMgr.getHeadsetSetting(mac)
        val keySettings = setting.keySettings
        for(tlv in keyList){
            // A null sub-value stores 0 for that slot.
            val keyType = tlv.value?.get(0)?.toInt() ?: 0
            when (tlv.type) {
                0X01 -> keySettings.leftOneKey = keyType
                0X02 -> keySettings.rightOneKey = keyType
                0X03 -> keySettings.leftDoubleKey = keyType
                0X04 -> keySettings.rightDoubleKey = keyType
                0X05 -> keySettings.leftThreeKey = keyType
                0X06 -> keySettings.rightThreeKey = keyType
                0X07 -> keySettings.leftLongKey = keyType
                0X08 -> keySettings.rightLongKey = keyType
            }
        }
        // The setting is saved once, after all slots are updated.
        HeadsetCacheMgr.saveHeadsetSetting(mac, setting)
    }

    private fun getSN(mac: String, tlv: TLV) {
        val sn = tlv.value?:return
        var snString = String(sn)
        if (!checkString(snString)) {
            // Any non-printable character blanks the whole serial, and the blank value is still
            // cached and uploaded.
            snString = ""
        }
        LogUtils.i(TAG, "设备SN: $snString")
        CacheManager.saveString("device_sn_${mac}", snString)
        updateSn(mac, snString)
    }

    /**
     * Runs without waiting on GlobalScope, so the reply is only logged; a failed upload is logged
     * and not retried.
     */
    private fun updateSn(mac:String,sn:String){
        val snMap = mutableMapOf<String,Any>()
        snMap["mac"] = mac
        snMap["sn"] = sn
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val apiDevice = RetrofitManager.getInstance().apiDevice
                val result = apiDevice.updateSn(snMap)
                LogUtils.i(TAG, "updateSn result:$result")
            } catch (e: Exception) {
                LogUtils.w(TAG, "updateSn err :${e.message}")
            }
        }
    }

    fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Packets under five values are ignored.
        if (datas.size >= 5) {
            val cmd = datas[1]
            when (cmd) {
                0X27, 0x28 -> getDeviceInfo(mac, bytes, datas)
            }
        }
    }

}
