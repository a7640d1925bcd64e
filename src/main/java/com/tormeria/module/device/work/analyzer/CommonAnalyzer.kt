/*
 * Parses notification frames from a BLE device and turns them into stored settings, cached values
 * and app events. analyzeOrder checks the frame header in the int list and picks a handler by the
 * command value at index 4. Most handlers read their payload from index 6 or later in that list.
 * The raw byte array is used only for hex logging and for the serial-number text. Results go to
 * CacheManager, PreferencesUtils or DeviceSettingDao, and DeviceEventMgr is told about them. The
 * serial-number path also uploads the value on a background coroutine. The class keeps no state
 * between calls apart from its log tag.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.PreferencesUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.common.storage.model.DeviceSettingModel
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.ByteUtils
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr
import com.tormeria.module.device.work.utils.FindPhoneUtils
import com.tormeria.module.device.work.utils.SnUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 通用指令解析器
 */
class CommonAnalyzer : BleOrderAnalyzer {

    val TAG: String = "CommonAnalyzer"

    /**
     * datas is expected to hold the same frame as bytes, as ints. Frames shorter than five entries
     * are dropped before any index is read, and so are frames whose first entry is not 171.
     * Command values with no branch are ignored without logging.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 5 || datas[0] != 171) {
            return
        }
        when (datas[4]) {
            0xAA -> {  //0xaa
                handleSn(mac, bytes)
            }

            0xC9 -> {
                getMarketApplication(bytes, datas)
            }

            0xA8 -> {  //二维码打开反馈
                getQrResultEvent(bytes,datas)
            }

            0x7B -> {
                setLanguage(datas,mac)
            }

            0x91 -> {
                getBattery(mac, datas)
            }
            0x87->{
                receiveSwitch(mac,datas)
            }
            0x79 -> {
                sendTake(datas)
            }
            0x7D ->{ //查找手机
                findPhone(datas)
            }
        }
    }

    /**
     * Returns true only if every character falls in the printable ASCII range from space to tilde.
     * An empty string therefore passes.
     */
    private fun checkString(str: String): Boolean {
        return try {
            for (c in str.toCharArray()) {
                if (c !in ' '..'~') return false
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 二维码设置结果反馈
     */
    private fun getQrResultEvent(originData: ByteArray,list: List<Int>){
        // Index 6 carries the result value, so shorter frames are logged in hex and dropped.
        if(list.size<7){
            LogUtils.e(TAG, "0xA8 data error: "+ ByteUtils.bytesToHexStr(originData))
            return
        }
        list[5]
        val isSuccess = list[6]
        // The raw result int is sent unchanged, so listeners must interpret its value.
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SET_QR,isSuccess)
    }

    /**
     * 处理sn
     */
    private fun handleSn(mac: String, originData: ByteArray) {
        // The serial number is every byte from index 6 to the end of the frame. A 10-byte frame
        // gives a 4-byte serial, and a 6-byte frame gives an empty one.
        if(originData.size>=6){
            try {
                val sn = ByteArray(originData.size-6)
                System.arraycopy(originData,6,sn,0,sn.size)
                //如果是0，说明没有以下信息，走默认的方式
                var isHaveSn = false
                // If every byte is zero, the device sent no serial and SnUtils builds one from the
                // mac instead.
                for (i in sn.indices) {
                    if(sn[i].toInt()!=0){
                        isHaveSn = true;
                        break
                    }
                }
                val str = String(sn)
                // originalSn is kept only if it is non-zero and fully printable. buildSn keeps any
                // non-zero bytes, even unprintable ones. For example, bytes 0x41 0x01 give an
                // empty originalSn but a two-character buildSn.
                val originalSn = if(isHaveSn&&checkString(str)) str else ""
                val buildSn = if(isHaveSn) String(sn) else SnUtils.getSn(mac)
                LogUtils.i(TAG, "device str: $str, originalSn: $originalSn, buildSn: $buildSn")
                // The per-device key stores the device-reported serial, which may be empty. The
                // shared key holds the latest buildSn and is overwritten by every device.
                CacheManager.saveString("device_sn_$mac",originalSn)
                CacheManager.saveString("device_gpt_sn",buildSn)
                // The upload sends originalSn, so it sends an empty serial when the device had
                // none.
                updateSn(mac,originalSn)
            }catch (e:Exception){

            }

        }
    }

    private fun findPhone(list: List<Int>){
        if(list.size<7){
            return
        }
        // A mode of 1 starts the find-phone routine, and any other value stops it.
        val mode = list[6]
        LogUtils.i(TAG, "findPhone ${if(mode==1) "开启" else "关闭"}")
        if(mode==1){
            FindPhoneUtils.startFind()
        }else{
            FindPhoneUtils.stopFind()
        }
    }

    private fun receiveSwitch(mac: String,list: List<Int>){
        // Fields that are missing fall back to failure and flag 0 instead of returning early. A
        // 7-entry frame therefore still sends an event with false and 0.
        val isSuccess = if(list.size>7) list[7]==1 else false
        val flag = if(list.size>8) list[8] else 0
        LogUtils.i(TAG, "切换高速模式回复 isSuccess: $isSuccess, flag: $flag")
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SWITCH, 0, Pair(isSuccess, flag))
    }

    /**
     * 设置app语言
     */
    private fun setLanguage(data: List<Int>, mac: String){
        if(data.size<7){
            return
        }
        val language = data[6]
        LogUtils.i(TAG, "device select language: $language")
        var model = DeviceSettingDao.getDeviceSettingModel(mac)
        model.run {
            this.language = language.toString()
            setGptSelectLanguage(language,this)
            setLanguageAbbreviation(language,this)
            DeviceSettingDao.save(this)
        }
        DeviceEventMgr.send(EventType.TYPE_SICHE_SETTING_CHANGE)
    }

    /**
     * Only some language codes have a convertLanguage mapping. Any other code leaves the earlier
     * convertLanguage untouched, so it can stay out of step with the new language.
     */
    private fun setGptSelectLanguage(language:Int,model:DeviceSettingModel){
        when(language){
            0 -> model.convertLanguage = "zh_cn"
            //1 纯英语
            1 -> model.convertLanguage = "en_us"
            //13 纯法语
            13 -> model.convertLanguage = "fr_fr"
            //11 纯阿拉伯语
            11 -> model.convertLanguage = "ar_il"
            //5 纯俄罗斯语
            5 -> model.convertLanguage = "ru-ru"
            //8 纯德语
            8 -> model.convertLanguage = "de_DE"
            //6 纯日语
            6 -> model.convertLanguage = "ja_jp"
            //9 纯韩语
            9 -> model.convertLanguage = "ko_kr"
            //10 纯泰语
            10 -> model.convertLanguage = "th_TH"
            //24 纯越南语
            24 -> model.convertLanguage = "vi_VN"
        }
    }

    /**
     * Codes 0 to 29 each map to an abbreviation. A code above 29 leaves the earlier value in
     * place.
     */
    private fun setLanguageAbbreviation(language:Int,model: DeviceSettingModel){
        when(language){
            0 -> model.languageAbbreviation = "zh"
            1 -> model.languageAbbreviation = "en"
            2 -> model.languageAbbreviation = "it"
            3 -> model.languageAbbreviation = "es"
            4 -> model.languageAbbreviation = "pt"
            5 -> model.languageAbbreviation = "ru"
            6 -> model.languageAbbreviation = "ja"
            7 -> model.languageAbbreviation = "zh_tw"
            8 -> model.languageAbbreviation = "de"
            9 -> model.languageAbbreviation = "ko"
            10 -> model.languageAbbreviation = "th"
            11 -> model.languageAbbreviation = "ar"
            12 -> model.languageAbbreviation = "tr"
            13 -> model.languageAbbreviation = "fr"
            14 -> model.languageAbbreviation = "pl"
            15 -> model.languageAbbreviation = "in"
            16 -> model.languageAbbreviation = "ms"
            17 -> model.languageAbbreviation = "fa"
            18 -> model.languageAbbreviation = "el"
            19 -> model.languageAbbreviation = "iw"
            20 -> model.languageAbbreviation = "cs"
            21 -> model.languageAbbreviation = "la"
            22 -> model.languageAbbreviation = "ro"
            23 -> model.languageAbbreviation = "nl"
            24 -> model.languageAbbreviation = "vi"
            25 -> model.languageAbbreviation = "da"
            26 -> model.languageAbbreviation = "sv"
            27 -> model.languageAbbreviation = "nb"
            28 -> model.languageAbbreviation = "fi"
            29 -> model.languageAbbreviation = "uk"
        }
    }

    /**
     * Each bit of byte 6 is stored as a 0/1 flag. Bit 0 goes to key 1 through bit 5 to key 6, bit
     * 6 to key 10 and bit 7 to key 9. For example, 0x05 sets keys 1 and 3 to 1 and the rest to 0.
     */
    private fun getMarketApplication(originData: ByteArray, list: List<Int>){
        val len = list.size
        if(len<7){
            LogUtils.e(TAG, "0xc9 data error: ${ByteUtils.bytesToHexStr(originData)}")
            return
        }
        LogUtils.i(TAG, "getMarketApplication: ${BleUtil.bytesToHexStr(originData)}")
        val supportByte1 = list[6]
        PreferencesUtils.putInt("market_application1",supportByte1 and 0x01)
        PreferencesUtils.putInt("market_application2",(supportByte1 shr 1) and 0x01)
        PreferencesUtils.putInt("market_application3",(supportByte1 shr 2) and 0x01)
        PreferencesUtils.putInt("market_application4",(supportByte1 shr 3) and 0x01)
        PreferencesUtils.putInt("market_application5",(supportByte1 shr 4) and 0x01)
        PreferencesUtils.putInt("market_application6",(supportByte1 shr 5) and 0x01)
        PreferencesUtils.putInt("market_application10",(supportByte1 shr 6) and 0x01)
        PreferencesUtils.putInt("market_application9",(supportByte1 shr 7) and 0x01)
        // Byte 7 is optional, and only its bit 1 is read, into key 11. For example, 0x02 stores 1.
        if(len>=8){
            val supportByte2 = list[7]
            PreferencesUtils.putInt("market_application11",(supportByte2 shr 1) and 0x01)
        }
    }

    /**
     * The battery level is read from index 7, so frames of fewer than eight entries are ignored.
     */
    private fun getBattery(mac: String, list: List<Int>){
        if(list.size<8){
            return
        }
        val battery = list[7]
        LogUtils.i(TAG, "获取电池电量:$battery")
        CacheManager.saveInt("battery_$mac",battery)
        // Only the mac goes with the event. Listeners read the level back from CacheManager under
        // the battery key for that mac.
        DeviceEventMgr.send(EventType.TYPE_DEVICE_BATTERY,0,mac)
    }

    private fun sendTake(list: List<Int>){
        DeviceEventMgr.send(EventType.TYPE_DEVICE_TAKE, 1)
    }

    /**
     * The upload runs on the IO dispatcher in GlobalScope, so it is not tied to any lifecycle and
     * the caller does not wait. A failure is only logged as a warning and is not retried.
     */
    private fun updateSn(mac:String,sn:String){
        val map = mutableMapOf<String , Any>()
        map["mac"] = mac
        map["sn"] = sn
        GlobalScope.launch(Dispatchers.IO){
            try {
                val result = RetrofitManager.instance.apiDevice.updateSn(map)
                LogUtils.i(TAG, "updateSn result:$result")
            }catch (e:Exception){
                LogUtils.w(TAG, "updateSn err :"+e.message)
            }

        }
    }
}
