/*
 * Builds the byte commands that the app sends to a BLE watch or band, one method per command, each
 * returning a BleOrderModel that pairs a readable title with the bytes. The class has no fields,
 * so calls share no state and can be made in any order; the only outside inputs are the arguments,
 * the clock and default time zone, the stored user and token, and a stored "device_mtu" value.
 * Most frames begin with 0xAB or 0xEA and carry a big-endian length in bytes 1–2 that equals the
 * array size minus 3, either as a constant or recomputed after variable data is appended. Frames
 * with variable-length text go through BleUtil.handleMessageBytes, OrderUtil.handleMessageBytes,
 * splitMtu/split, or a manual 20-byte chunking before they are wrapped.
 */
package com.tormeria.module.ble

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SPUtils
import com.tormeria.common.location.LocationBean
import com.tormeria.common.network.entity.weather.WeatherAllInfo
import com.tormeria.common.storage.UserDao
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.NumberUtils
import com.tormeria.common.utils.UserDataCalculate
import com.tormeria.common.utils.buildByteArray
import com.tormeria.common.utils.split
import com.tormeria.common.utils.splitMtu
import com.tormeria.commponent.module.ble.BleOrderModel
import com.tormeria.commponent.module.ble.BleWatchService
import com.tormeria.commponent.module.ble.DeviceSportStatus
import com.tormeria.commponent.module.health.MenstrualBean
import com.tormeria.commponent.module.sport.SportCacheData
import com.tormeria.module.device.lib.bluetooth.SplitWriter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Queue
import java.util.TimeZone
import kotlin.math.abs

/**
 * Registered with ARouter under this path, so callers obtain the service through the router by
 * path rather than constructing it.
 */
@Route(path = "/ble/watch/api")
class BleWatchServiceImpl : BleWatchService {

    /**
     * Nothing to prepare: the class keeps no fields, and each method builds a fresh array from its
     * inputs.
     */
    override fun init(context: Context?) {
    }

    /**设置各个功能开关 */
    override fun reminderSwitch(controlStr: String, otherStr: String): BleOrderModel {
        // bit2Byte packs each bit string into one byte. The length byte 0x05 is the 8-byte array
        // minus the 3 leading bytes, the same rule the other fixed frames keep. setSedentaryWarn,
        // setDrinkWater, heartReminder and setRemind place this frame first in the array they
        // return.
        val orderBytes:ByteArray = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0xA0.toByte(),0x80.toByte(),
            BleUtil.bit2Byte(controlStr),BleUtil.bit2Byte(otherStr))
        return BleOrderModel("设置提醒开关",orderBytes)
    }

    /**清除数据 */
    override fun setClearData() : BleOrderModel {
        // A fixed 7-byte frame; its length 0x04 is 7 − 3.
        val orderBytes = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x23.toByte(),0x80.toByte(),0x00)
        return BleOrderModel("清除数据",orderBytes)
    }

    /**设置手环恢复出厂设置 */
    override fun setResetBand() : BleOrderModel {
        val orderBytes = byteArrayOf(0xAB.toByte(),0x00,0x03,0xFF.toByte(),0xFF.toByte(),0x80.toByte())
        return BleOrderModel("手环恢复出厂设置",orderBytes)
    }

    /**设置性别 身高 体重 */
    override fun sendUserInfo(
        unit: Int,
        temperatureUnit: Int,
        birthday: Long,
        height: Int,
        weight: Float,
        goalNum: Int,
        gender: Int,
        energyUnit: Int
    ): BleOrderModel {
        // Fifteen bytes with length 12 (15 − 3). Every field is a single byte, and Int.toByte
        // keeps only the low 8 bits, so values above 255 wrap.
        val userInfo = ByteArray(15);

        userInfo[0] = 0xAB.toByte()
        userInfo[1] = 0x00
        userInfo[2] = 12
        userInfo[3] = 0xFF.toByte()
        userInfo[4] = 0x74
        userInfo[5] = 0x80.toByte()
        // The step distance is scaled by 100 and truncated, so 0.75 is sent as 75.
        userInfo[6] = (UserDataCalculate.getStepDistance() * 100).toInt().toByte()
        // The age comes from BleUtil.getAge on the birthday instant and is sent as one byte.
        userInfo[7] = BleUtil.getAge(Date(birthday)).toByte()
        userInfo[8] = (height).toByte()
        // The fraction of the weight is dropped, not rounded: 65.9 becomes 65.
        userInfo[9] = weight.toInt().toByte()
        // Only unit 1 sends 1. Every other value sends 0.
        userInfo[10] = if (unit == 1) 0x01.toByte() else 0x00.toByte()
        // The goal is sent in whole thousands with the remainder dropped: 8500 gives 8.
        userInfo[11] = (goalNum / 1000).toByte()
        userInfo[12] = temperatureUnit.toByte() //温度单位
        userInfo[13] = energyUnit.toByte() //能量单位
        // Only gender 1 sends 1. Any other code sends 0.
        if (gender == 1) userInfo[14] = 0x01.toByte() else userInfo[14] = 0x00.toByte()

        return BleOrderModel("设置用户信息2.0", userInfo)
    }

    /**设置二维码 */
    override fun setQr(qr:String, type:Int) : BleOrderModel {
        // The length bytes start as 0x00,0x03 and are overwritten once the QR text has been
        // appended.
        var orderData:ByteArray = byteArrayOf(0xAB.toByte(),0x00,0x03,0xFF.toByte(),0xA8.toByte(),type.toByte())
        val qrData = qr.toByteArray(Charsets.UTF_8)
        orderData = BleUtil.addBytes(orderData,qrData)
        // Recomputed from the finished array. With 30 UTF-8 bytes of QR text the array holds 36
        // bytes, so the length is 33, giving 0x00 and 0x21.
        orderData[1] = ((orderData.size - 3) / 256).toByte()
        orderData[2] = ((orderData.size - 3) % 256).toByte()

        // The whole frame, header included, goes through BleUtil.handleMessageBytes, and that
        // result becomes the model's data.
        val splitData = BleUtil.handleMessageBytes(orderData)

        return BleOrderModel("设置二维码", splitData, true, 20)
    }

    /**设置时间同步 */
    override fun setTimeSync() : BleOrderModel {
        // Takes a single DateModel of the current time, so every field comes from the same
        // instant.
        val calendar = DateModel(System.currentTimeMillis())
        val timeData = ByteArray(14)
        timeData[0] = 0xAB.toByte()
        timeData[1] = 0x00
        timeData[2] = 0x0B
        timeData[3] = 0xFF.toByte()
        timeData[4] = 0x93.toByte()
        timeData[5] = 0x80.toByte()
        // Bytes 7–8 hold the year high byte first, then the low byte. Index 6 is never written and
        // stays 0 from the array's zero fill.
        timeData[7] = ((calendar.year and 0XFF00) shr 8).toByte()
        timeData[8] = (calendar.year and 0XFF).toByte()
        timeData[9] = (calendar.month and 0XFF).toByte()
        timeData[10] = (calendar.day and 0XFF).toByte()
        timeData[11] = (calendar.hour and 0XFF).toByte()
        timeData[12] = (calendar.minute and 0XFF).toByte()
        timeData[13] = (calendar.second and 0XFF).toByte()

        return BleOrderModel("设置同步时间",timeData)
    }

    /**同步时区 */
    override fun setTimeZoneSync(): BleOrderModel {
        // getRawOffset gives the standard offset without daylight saving, so the offset sent does
        // not change with DST.
        var timeZone = TimeZone.getDefault()
        val locateGTM: String = timeZone.id
        val rawOffset: Int = timeZone.rawOffset
        // The offset becomes whole minutes without its sign. UTC+8 is 28,800,000 ms, which gives
        // 480 minutes, sent below as 0x01,0xE0.
        var timeDifferent = abs(rawOffset) / 1000 / 60

        // The byte after the sign holds the id's character count. The id's UTF-8 bytes are
        // appended after it.
        var source:ByteArray = byteArrayOf(0xEA.toByte(),0x00,0x07,0xFF.toByte(),0x93.toByte(),0x01.toByte(),if (rawOffset < 0) 1.toByte() else 0.toByte(),
            (timeDifferent / 256).toByte(),(timeDifferent % 256).toByte(),locateGTM.length.toByte())

        var strBytes = locateGTM.toByteArray(Charsets.UTF_8)

        source = BleUtil.addBytes(source,strBytes)
        // The length is recomputed after the id bytes are appended, so it covers the id's text.
        source[1] = ((source.size - 3) / 256).toByte()
        source[2] = ((source.size - 3) % 256).toByte()
        // The !! turns a null result from OrderUtil.handleMessageBytes into a
        // NullPointerException.
        val timeData = OrderUtil.handleMessageBytes(source)!!

        return BleOrderModel("同步时区",timeData, true, 20)
    }

    /**同步城市 */
    override fun sendCityName(cityName: String): BleOrderModel {
        // The name is round-tripped through BleUtil.toHex and hexTobytes, and the resulting bytes
        // are the name payload.
        var hexStr = BleUtil.toHex(cityName)
        var hexData = BleUtil.hexTobytes(hexStr)

        // The length here is computed before the append, as the name byte count plus 4, in a
        // single byte.
        var order:ByteArray = byteArrayOf(0xEA.toByte(),0x00,(hexData.size + 4).toByte(),0xFF.toByte(),0x7E.toByte(),1.toByte(),hexData.size.toByte())

        order = BleUtil.addBytes(order,hexData)

        val splitData = OrderUtil.handleMessageBytes(order)!!

        return BleOrderModel("发送城市",splitData)
    }

    /**逐小时天气 */
    override fun sendCityWeather(weatherAllInfo:WeatherAllInfo) : BleOrderModel {
        // Only the first day's hour list is used; a null hourList throws through the !!.
        val hourlyVoList = weatherAllInfo.getDailyVoList()[0].hourList!!
        val cal:Calendar = GregorianCalendar()
        // The hour comes from the device clock in the default time zone, and only hours from that
        // index onward are sent.
        val currentHour = cal.get(Calendar.HOUR_OF_DAY)
        // The entry count is the list size minus the current hour, at 6 bytes each, plus 5. With
        // 24 entries at hour 15 that is 9 entries and a length of 59.
        var order:ByteArray = byteArrayOf(0xEA.toByte(),0x00,((hourlyVoList.size - currentHour)*6 + 5).toByte(),0xFF.toByte(),0x7E.toByte(),2.toByte(),
            (hourlyVoList.size - currentHour).toByte(), currentHour.toByte())

        for (index in currentHour until hourlyVoList.size) {
            val hourlyVo = hourlyVoList[index]
            val temp = hourlyVo.temp!!.toInt()
            // A one-digit suffix is appended to the weather code and the result is parsed as hex:
            // "0" for temperatures above zero, "1" otherwise, including zero. Code "2" with 18°
            // gives 0x20; with −4° it gives 0x21. A code that is not hex digits makes toInt(16)
            // throw NumberFormatException.
            val codeType = if (temp > 0) "${hourlyVo.code}0" else "${hourlyVo.code}1"
            val intType = codeType.toInt(16)
            // Only the magnitude is sent; the sign travels in the code byte.
            val tValue = abs(temp)

            // Six bytes per hour: code, |temperature|, wind direction as high and low bytes,
            // humidity, and the day's UV index repeated in every entry.
            val tw = byteArrayOf(intType.toByte(),tValue.toByte(),(hourlyVo.wind360!!.toInt() / 256).toByte(),(hourlyVo.wind360!!.toInt() % 256).toByte(),(hourlyVo.humidity!!.toInt()).toByte(),(weatherAllInfo.getDailyVoList()[0].uvIndex!!.toInt()).toByte())
            order = BleUtil.addBytes(order,tw)
        }

        val splitData = OrderUtil.handleMessageBytes(order)!!
        return BleOrderModel("发送天气",splitData)
    }

    /**每日天气 */
    override fun sendWeatherInfo(weatherAllInfo:WeatherAllInfo) : BleOrderModel {
        // Twenty bytes: a 6-byte header, then two bytes per day at offsets 6+2i.
        val list = weatherAllInfo.getDailyVoList()
        var weather = ByteArray(20)

        weather[0] = 0xAB.toByte()
        weather[1] = 0x00
        weather[2] = 0x11
        weather[3] = 0xFF.toByte()
        weather[4] = 0x7E.toByte()
        weather[5] = 0x80.toByte()

        for (index in list.indices) {
            val dailyVo = list[index]
            // The day's value is the mean of its max and min, with integer division truncating
            // toward zero: 10 and 3 give 6, and −3 and −8 give −5.
            val tw = (dailyVo.tempMax!!.toInt() + dailyVo.tempMin!!.toInt()) / 2
            // The same hex-suffix rule as sendCityWeather: "0" only when the mean is above zero.
            val codeType = if (tw > 0) "${dailyVo.code}0" else "${dailyVo.code}1"
            val code = codeType.toInt(16)
            weather[6 + index*2] = code.toByte()
            weather[6 + index*2 + 1] = abs(tw).toByte()
        }

        return BleOrderModel("同步天气信息",weather)
    }

    /**每日最高最低温度 */
    override fun sendWeatherInfo2(weatherAllInfo:WeatherAllInfo) : BleOrderModel {
        // The same 20-byte layout as sendWeatherInfo, but each day carries its max and min instead
        // of a code and mean.
        val list = weatherAllInfo.getDailyVoList()

        var weather = ByteArray(20)
        weather[0] = 0xAB.toByte()
        weather[1] = 0x00
        weather[2] = 0x11
        weather[3] = 0xFF.toByte()
        weather[4] = 0x88.toByte()
        weather[5] = 0x80.toByte()

        // Always fills exactly 7 day slots, bytes 6 through 19. Days beyond the list's size keep
        // max and min at 0.
        for (index in 0..6) {
            var max = 0
            var min = 0
            if (list.size > index) {
                max = list[index].tempMax!!.toInt()
                min = list[index].tempMin!!.toInt()
            }
            // Values above zero go in raw. Others get the top bit set with the magnitude in the
            // low 7 bits: −5 gives 0x85, and 0, including padded days, gives 0x80.
            weather[6 + index*2] = if (max > 0) max.toByte() else ((0x80 or (abs(max) and 0x7f))).toByte()
            weather[6 + index*2 + 1] = if (min > 0) min.toByte() else ((0x80 or (abs(min) and 0x7f))).toByte()
        }

        return BleOrderModel("设置天气信息",weather)
    }

    /**设置闹钟状态 */
    override fun setAlertClock(
        id:Int, status:Int, hour:Int, minute:Int, repeat:Int, remindFlags:Int
    ): BleOrderModel {
        // Twelve bytes with length 9. Each argument occupies one byte in the order given.
        val alertClock = byteArrayOf(0xAB.toByte(),0x00,0x09,0xFF.toByte(),0x73.toByte(),0x80.toByte(),
            id.toByte(),status.toByte(),hour.toByte(),minute.toByte(),repeat.toByte(),remindFlags.toByte())

        return BleOrderModel("设置闹钟",alertClock)
    }

    /**设置久坐提醒 */
    override fun setSedentaryWarn(
        otherStr:String, controlStr:String, control:Int, startHour:Int, startMinute:Int,
        endHour:Int, endMinute:Int, interval:Int
    ): Array<BleOrderModel> {
        // Each argument is one byte, in the order the method receives them.
        val order:ByteArray = byteArrayOf(0xAB.toByte(),0x00,0x09,0xFF.toByte(),0x75.toByte(),0x80.toByte(),
            control.toByte(),startHour.toByte(),startMinute.toByte(),endHour.toByte(),endMinute.toByte(),interval.toByte())

        // Returns two commands, the reminder-switch frame first, then the sedentary settings.
        return arrayOf(reminderSwitch(controlStr, otherStr),
            BleOrderModel("设置久坐提醒",order))
    }

    /**设置勿扰 */
    override fun setDisturbanceModel(
        isOpen:Int, startHour:Int, startMinute:Int, endHour:Int, endMinute:Int
    ): BleOrderModel {
        // Eleven bytes with length 8: the on/off byte followed by the start and end hour and
        // minute.
        val order:ByteArray = byteArrayOf(0xAB.toByte(),0x00,0x08,0xFF.toByte(),0x76.toByte(),0x80.toByte(),
            isOpen.toByte(),startHour.toByte(),startMinute.toByte(),endHour.toByte(),endMinute.toByte())

        return BleOrderModel("勿扰设置",order)
    }

    /**设置心率预警 */
    override fun setHrEarlyWarning(
        aerobicFitness:Int, maxhrthresholdOne:Int, restingheartrate:Int, minhrthreshold:Int,
        maxhrthresholdTwo:Int, sleepheartrate:Int, minhrthresholdTwo:Int, maxhrthresholdThree:Int
    ): BleOrderModel {
        // An 0xEA frame with 0x01 where the 0xAB frames put 0x80. There are 14 bytes, so the
        // length is 0x0B, and each threshold is one byte.
        val order:ByteArray = byteArrayOf(0xEA.toByte(),0x00,0x0B,0xFF.toByte(),0xA0.toByte(),0x01,
            aerobicFitness.toByte(),maxhrthresholdOne.toByte(),restingheartrate.toByte(),minhrthreshold.toByte(),
            maxhrthresholdTwo.toByte(),sleepheartrate.toByte(),minhrthresholdTwo.toByte(),maxhrthresholdThree.toByte())

        return BleOrderModel("心脏预警通知",order)
    }

    /**设置语言 */
    override fun setSetLanguageSettings(language:Int) : BleOrderModel {
        // Byte for byte the same as setBandLanguage except for the lead byte, 0xEA here and 0xAB
        // there.
        val order:ByteArray = byteArrayOf(0xEA.toByte(),0x00,0x04,0xFF.toByte(),0x7B.toByte(),0x80.toByte(),
            language.toByte())

        return BleOrderModel("语言更换",order)
    }

    /**设置中英文切换 */
    override fun setBandLanguage(language:Int) : BleOrderModel {
        val order:ByteArray = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x7B.toByte(),0x80.toByte(),
            language.toByte())

        return BleOrderModel("设置中英文切换",order)
    }

    /**发送表盘序号 */
    override fun sendDialData(bytes: ByteArray): BleOrderModel {
        // The caller's bytes are wrapped without change, so the caller must supply a complete
        // frame.
        return BleOrderModel("发送表盘序号",bytes)
    }

    override fun sendDialReq(
        dataLength:Int, req:Int, crc:Int, status:Int, fileSize:Int
    ): BleOrderModel {

        // A 0xB0 frame without the 0xFF header. dataLength, req and crc take two bytes each via
        // /256 and %256, and fileSize takes four bytes, high first: 123456 (0x0001E240) becomes
        // 0x00,0x01,0xE2,0x40.
        val order:ByteArray = byteArrayOf(0xB0.toByte(),
            (dataLength / 256).toByte(), (dataLength % 256).toByte(), (req / 256).toByte(), (req % 256).toByte(),
            (crc / 256).toByte(), (crc % 256).toByte(), status.toByte(),(fileSize shr 24 and 0xff).toByte(),
            (fileSize shr 16 and 0xff).toByte(), (fileSize shr 8 and 0xff).toByte(),(fileSize and 0xff).toByte())

        return BleOrderModel("发送表盘市场序号",order)
    }

    /**找手环 */
    override fun findBand() : BleOrderModel {
        // A header-only request: six bytes, so the length is 3.
        val findBandOrder = byteArrayOf(0xAB.toByte(),0x00,0x3,0xFF.toByte(),0x71.toByte(),0x80.toByte())
        return BleOrderModel("查找手环",findBandOrder)
    }

    /**获取音频蓝牙mac */
    override fun getAudioBleMac(): BleOrderModel {
        // The same six-byte header form as findBand, with command 0xA6.
        val getMacOrder = byteArrayOf(0xAB.toByte(),0x00,0x3,0xFF.toByte(),0xA6.toByte(),0x80.toByte())
        return BleOrderModel("手机查询手环音频蓝牙Mac地址", getMacOrder)
    }

    /**发送权限状态 */
    override fun sendRecordPermission(type: Int, state: Int): BleOrderModel {
        // Here byte 3 is 0x00, not 0xFF. There are 8 bytes, so the length is 5.
        val permissionOrder = byteArrayOf(0xEA.toByte(),0x00,0x5,0x0,0x27.toByte(),0x1,type.toByte(),
            state.toByte())
        return BleOrderModel("发送权限状态指令",permissionOrder)
    }

    /**删除wifi */
    override fun deleteWiFi(ssid: String, pwd: String?): BleOrderModel {
        // Bytes 2–3 start at 0 and are filled in after the SSID and password are appended.
        val deleteWiFiOrder = byteArrayOf(0xEA.toByte(),0x00,0x0,0x0,0x33.toByte(),0x2)

        val ssidBytes = ssid.toByteArray(Charsets.UTF_8)
        // The SSID is sent as a one-byte length followed by its UTF-8 bytes.
        var order:ByteArray = deleteWiFiOrder + byteArrayOf(ssidBytes.size.toByte()) + ssidBytes

        // An empty or null password is sent as a single zero length byte with no text.
        if (TextUtils.isEmpty(pwd)) {
            order += byteArrayOf(0)
        } else {
            val pwdBytes = pwd!!.toByteArray(Charsets.UTF_8)
            order = order + byteArrayOf(pwdBytes.size.toByte()) + pwdBytes
        }
        // The length is recomputed at the end: SSID "Home" with password "abc" gives 6+1+4+1+3 =
        // 15 bytes, so 12.
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()

        val splitData:ByteArray = BleUtil.handleMessageBytes(order)

        return BleOrderModel("删除wifi", splitData, true, 20)
    }

    /**获取wifi连接状态 */
    override fun getWifiState(): BleOrderModel {
        // A six-byte query, so the length is 3. Subcommand 0x03 sits on the same 0x33 command that
        // deleteWiFi (0x02) and setWiFi (0x01) use.
        val wifiStateOrder = byteArrayOf(0xEA.toByte(),0x00,0x3,0x0,0x33.toByte(),0x3)
        return BleOrderModel("获取wifi连接状态",wifiStateOrder)
    }

    /**发送天气开关 */
    override fun sendWeatherSwitch(isOpen: Boolean): BleOrderModel {
        val sendWeatherSwitchOrder = byteArrayOf(0xEA.toByte(),0x00,0x04,0x0,0x7E.toByte(),0x1,
            if (isOpen) 1.toByte() else 0.toByte())
        return BleOrderModel("发送天气开关",sendWeatherSwitchOrder)
    }

    /**发送app是否在前台 */
    override fun sendIsForeground(): BleOrderModel {
        // Foreground state is read when the frame is built, so it reflects the moment of this
        // call, not the moment of sending.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x0,0x11.toByte(),0x3,
            if (AppUtils.isAppForeground()) 1.toByte() else 0.toByte())
        return BleOrderModel("同步app是否在前台",order)
    }

    /**发送友杰算法密钥 */
    override fun sendYouJieKey(type: Int, key: String): BleOrderModel {
        // Byte 6 carries the key type, and byte 7 is a placeholder for the key's byte count.
        var order = byteArrayOf(0xEA.toByte(),0x00,0x0,0x0,0x2F.toByte(),0x2,type.toByte(),0x0)
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        // The key's UTF-8 length must go in before the key bytes are appended, because the length
        // byte comes first.
        order[7] = keyBytes.size.toByte()

        order = order + keyBytes
        // The length is recomputed after the key is appended: 8 header bytes plus a 32-byte key
        // gives 37.
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        val splitData = OrderUtil.handleMessageBytes(order)

        return BleOrderModel("发送友杰算法密钥",splitData, true, 20)
    }

    /**发送睡眠算法密钥 */
    override fun sendSleepKey(key: String): BleOrderModel {
        // The same layout as sendYouJieKey with subcommand 0x01 and no type byte, so the key
        // length sits at index 6.
        var order = byteArrayOf(0xEA.toByte(),0x00,0x0,0x0,0x2F.toByte(),0x1,0x0)
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        order[6] = keyBytes.size.toByte()

        order = order + keyBytes
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        val splitData = OrderUtil.handleMessageBytes(order)

        return BleOrderModel("发送睡眠算法密钥",splitData, true, 20)
    }

    override fun sendSwitchResponse(status: Int): BleOrderModel {
        // Six bytes with length 3. The caller's status is the final byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x3,0xFF.toByte(),0xE9.toByte(), status.toByte())
        return BleOrderModel("响应接收设备返回的运动状态",order)
    }

    override fun sendSportStatus(status: DeviceSportStatus, sportType: Int): BleOrderModel {
        // The sport type is split into two bytes: 260 gives 0x01,0x04.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x6,0xFF.toByte(),0xE1.toByte(),0x80.toByte(), status.status.toByte(),(sportType / 256).toByte(),(sportType % 256).toByte())
        return BleOrderModel("发送运动状态后返回实时心率",order)
    }

    override fun sendSportData(sportData: SportCacheData): BleOrderModel {
        // Nineteen bytes with length 16. Every multi-byte field is high byte first.
        val extraData = ByteArray(19);
        extraData[0] = 0xAB.toByte()
        extraData[1] = 0x00
        extraData[2] = 16
        extraData[3] = 0xFF.toByte()
        extraData[4] = 0xEA.toByte()
        extraData[5] = 0x80.toByte()
        // Calories are truncated to an Int before being split into two bytes.
        extraData[6] = (sportData.kcal.toInt() / 256).toByte() //卡路里
        extraData[7] = (sportData.kcal.toInt() % 256).toByte()
        extraData[8] = (sportData.step / 256).toByte() //步数
        extraData[9] = (sportData.step % 256).toByte() //步数
        // Steps per minute: 1200 steps over 600 s gives 1200 / 10 = 120, sent as 0x00,0x78. A
        // duration of 0 makes the quotient infinite or NaN, and Float.toInt then gives
        // Int.MAX_VALUE or 0.
        val speed = sportData.step.toFloat() / (sportData.duration / 60f)
        extraData[10] = (speed.toInt() / 256).toByte()
        extraData[11] = (speed.toInt() % 256).toByte() //速度

        // The distance is divided by 1000 and passed through NumberUtils.formatNumber with 2, then
        // sent as whole and fractional parts.
        val distance = NumberUtils.formatNumber(sportData.distance / 1000f, 2)
        extraData[12] = distance.toInt().toByte() //距离 整数
        // Hundredths are taken by truncation, so 3.45 gives 3 and 45, though float error can turn
        // this into 44.
        extraData[13] = ((distance - distance.toInt()) * 100).toInt().toByte() //距离 小数
        extraData[14] = (sportData.pace / 256).toByte() //配速
        extraData[15] = (sportData.pace % 256).toByte() //配速

        // 3725 s gives 1 h, 2 min, 5 s. Hours above 255 wrap, because each part is a single byte.
        val hour = sportData.duration / 3600
        val minute = (sportData.duration % 3600) / 60
        val second = ((sportData.duration) % 3600) % 60
        //时分秒
        extraData[16] = hour.toByte()
        extraData[17] = minute.toByte()
        extraData[18] = second.toByte()

        return BleOrderModel("发送运动数据",extraData)
    }

    /**设置运动设置 */
    override fun setPhysicalTraining(
        autoPauseResume: Int, startPrompt: Int, stopPrompt: Int, keyPauseResume: Int
    ): BleOrderModel {
        // Ten bytes with length 7: four one-byte switches after the 0x01,0x01 subcommand pair.
        val extraData = byteArrayOf(0xEA.toByte(),0x00,0x07,0x00,0x01,0x01, autoPauseResume.toByte(),
            startPrompt.toByte(),stopPrompt.toByte(),keyPauseResume.toByte())
        return BleOrderModel("体能训练",extraData)
    }

    /**发送运动检查运动持续时间 */
    override fun exerciseDuration(data: Int): BleOrderModel {
        // Command 0x9F with subtype 0x03. numberOfActivities uses subtype 0x04, heartReminder lets
        // the caller choose the subtype, and syncMetGoal uses 0x06.
        val orderData:ByteArray = byteArrayOf(
            0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x9F.toByte(),0x03,data.toByte()
        )
        return BleOrderModel("锻炼时长提醒时长设置",orderData)
    }

    /**发送活动次数提醒设置 */
    override fun numberOfActivities(times: Int): BleOrderModel {
        val orderData:ByteArray = byteArrayOf(
            0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x9F.toByte(),0x04,times.toByte()
        )
        return BleOrderModel("发送活动次数提醒设置",orderData)
    }

    /**发送饮水提醒 */
    override fun setDrinkWater(otherStr:String,controlStr:String,control:Int,startHour:Int,startMin:Int,endHour:Int,endMin:Int,interval:Int): Array<BleOrderModel> {
        // The same layout as setSedentaryWarn's second frame, but on command 0x53.
        val orderData:ByteArray = byteArrayOf(
            0xAB.toByte(),0x00,0x09,0xFF.toByte(),0x53.toByte(),0x80.toByte(),
            control.toByte(),startHour.toByte(),startMin.toByte(),endHour.toByte(),endMin.toByte(),interval.toByte()
        )

        return arrayOf(reminderSwitch(controlStr, otherStr),
            BleOrderModel("设置喝水提醒",orderData))
    }

    /**发送心率、远眺提醒 */
    override fun heartReminder(otherStr:String,controlStr: String,type:Int,num:Int)  : Array<BleOrderModel> {
        // The caller's type fills the subtype slot of command 0x9F, and num is its single value
        // byte.
        val orderData:ByteArray = byteArrayOf(
            0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x9F.toByte(),type.toByte(),num.toByte()
        )

        return arrayOf(reminderSwitch(controlStr, otherStr),
            BleOrderModel("心率、远眺提醒",orderData))
    }

    /**发送运动提醒 */
    override fun setRemind(otherStr:String,controlStr:String,type:Int,index:Int,control:Int,hour:Int,min:Int,other:Int)  : Array<BleOrderModel> {
        // Eleven bytes with length 8. The type and index select which reminder the remaining bytes
        // configure.
        val orderData:ByteArray = byteArrayOf(
            0xAB.toByte(),0x00,0x08,0xFF.toByte(),0x9E.toByte(),type.toByte(),index.toByte(),control.toByte(),hour.toByte(),min.toByte(),other.toByte()
        )

        return arrayOf(reminderSwitch(controlStr, otherStr),
            BleOrderModel("运动吃药看书出行提醒",orderData))
    }

    /**蓝牙连接请求类型 */
    override fun sendConnectRequestType(connectType: Int, deviceModel: String): BleOrderModel {
        // Bytes 1–2 start at 0 and are set once both variable fields are appended.
        var orderData:ByteArray = byteArrayOf(0xAB.toByte(),0x00,0x00,0xFF.toByte(),0xE0.toByte(),0x80.toByte(),
            connectType.toByte())

        //push_value
        var pushValue = "o"
        // A disconnect (connectType 2) always sends the one-letter value "o" instead of the device
        // model.
        if (connectType != 2) {
            pushValue = deviceModel
        }
        var pushValueBytes = pushValue.toByteArray(Charsets.UTF_8)

        // The value is capped at 12 UTF-8 bytes. A value of exactly 12 bytes is taken unchanged.
        if (pushValueBytes.size >= 12) {
            val value = pushValueBytes.take(12).toByteArray()
            pushValueBytes = value
        }

        orderData = BleUtil.addBytes(orderData, byteArrayOf(pushValueBytes.size.toByte()))
        orderData = BleUtil.addBytes(orderData, pushValueBytes)

        //push_userid
        val userId = UserDao.getUser()?.uid?:0
        // A disconnect sends uid 0 whatever user is stored.
        val uid = if (connectType == 2) {
            0
        } else {
            userId
        }
        // The uid is sent as decimal text, so 12345 becomes the five bytes of "12345", preceded by
        // the byte 5.
        val uidStr = uid.toString()
        val uidBytes = uidStr.toByteArray(Charsets.UTF_8)
        orderData = BleUtil.addBytes(orderData, byteArrayOf(uidBytes.size.toByte()))
        orderData = BleUtil.addBytes(orderData, uidBytes)
        // Model "W1" with uid 12345 gives 7 + 1 + 2 + 1 + 5 = 16 bytes, so the length is 13.
        orderData[1] = ((orderData.size - 3) / 256).toByte()
        orderData[2] = ((orderData.size - 3) % 256).toByte()
        val title = if (connectType == 2) "断开连接" else "蓝牙连接请求类型"
        val splitData = OrderUtil.handleMessageBytes(orderData)
        val model = BleOrderModel(title,splitData)
        // splitNum is set after construction here, instead of being passed to the constructor as
        // in the other chunked commands.
        model.splitNum = 20
        return model
    }

    /**单次与实时测量 */
    override fun setOnceOrRealTimeMeasure(
        status: Int,
        control: Int
    ): BleOrderModel {
        // There is no 0x80 byte in this frame: seven bytes with length 4, and status and control
        // follow 0x31 directly.
        val onceOrRealTimeMeasureOrder = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x31,
            status.toByte(),control.toByte()
        )

        return BleOrderModel("单次与实时测量",onceOrRealTimeMeasureOrder)
    }

    /**运动互联断连状态 */
    override fun checkSportDisConnectStatus(): BleOrderModel {
        // A fixed query, seven bytes with length 4, ending in 0x01.
        val checkSportDisConnectStatusOrder = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0xEB.toByte(),
            0x80.toByte(),0x01)

        return BleOrderModel("运动互联断连状态",checkSportDisConnectStatusOrder)
    }

    /**同步蓝牙电话号码 */
    override fun sendContactPhone(id: Int,phone:String,type: Int): BleOrderModel {
        //手机号码
        var encodeStr = phone.replace(" ","")
        // Spaces are already gone, so a number written "+86 138…" also loses its "+86" prefix
        // here.
        if (encodeStr.startsWith("+86")) {
            encodeStr = encodeStr.substring(3)
        }
        // OrderUtil.keepDigital filters the string before it is packed into bytes.
        encodeStr = OrderUtil.keepDigital(encodeStr)
        if (encodeStr.contains("+")) {
            encodeStr.replace("+","A")
        }
        // Two characters go into each byte via OrderUtil.string2Int. An even count of 10 gives 5
        // bytes.
        val encode1 = if (encodeStr.length % 2 == 0) {
            val encodeName = ByteArray(encodeStr.length / 2)
            for (index in encodeName.indices) {
                val subStr = encodeStr.substring(index * 2, (index * 2) + 2)
                val number = OrderUtil.string2Int(subStr)
                encodeName[index] = number.toByte()
            }
            encodeName
        } else {
            // An odd count gets one extra byte holding the last single character: 7 characters
            // give 4 bytes, from "ab", "cd", "ef" and "g".
            val encodeName = ByteArray((encodeStr.length / 2) + 1)
            for (index in encodeName.indices) {
                val subStr = if (index < (encodeStr.length / 2)) {
                    encodeStr.substring(index * 2, (index * 2) + 2)
                } else {
                    encodeStr.substring(index * 2, (index * 2) + 1)
                }

                val number = OrderUtil.string2Int(subStr)
                encodeName[index] = number.toByte()
            }
            encodeName
        }

        val nameData1 = ByteArray(7)
        nameData1[0] = 0xAB.toByte()
        // The length is the packed size plus 4, two bytes: 11 digits pack into 6 bytes, giving 10
        // for a 13-byte frame.
        nameData1[1] = ((encode1.size + 4) / 256).toByte()
        nameData1[2] = ((encode1.size + 4) % 256).toByte()
        nameData1[3] = 0xFF.toByte()
        nameData1[4] = 0xA3.toByte()
        // Type 0 sends the caller's id. Types 1, 2 and 3 send the fixed bytes 0xFE, 0xFF and 0xFD.
        // Any other type leaves byte 5 at 0.
        when (type) {
            0 -> {
                nameData1[5] = id.toByte()
            }
            1 -> {
                nameData1[5] = (-2).toByte()
            }
            2 -> {
                nameData1[5] = (-1).toByte()
            }
            3 -> {
                nameData1[5] = (-3).toByte()
            }
        }
        // The byte after the id holds the digit count, not the packed size, so the receiver can
        // tell whether the last byte holds one digit or two.
        nameData1[6] = encodeStr.length.toByte() //手机号码位数

        val nameData2 = OrderUtil.addBytes(nameData1,encode1)

        // The !! turns a null result from OrderUtil.handleMessageBytes into a
        // NullPointerException.
        val splitData:ByteArray = OrderUtil.handleMessageBytes(nameData2)!!
        return BleOrderModel("设置联系人电话号码", splitData, true, 20)
    }

    /**同步蓝牙联系人姓名 */
    override fun sendContactName(id: Int,name: String?,type:Int): BleOrderModel {
        // A null or empty name becomes "", so only the 6-byte header is sent, with length 3.
        var encodeStr:String = if (TextUtils.isEmpty(name)) "" else name!!

        val nameData = ByteArray(6)
        nameData[0] = 0xAB.toByte()
        nameData[1] = 0x00
        nameData[2] = 0x00
        nameData[3] = 0xFF.toByte()
        nameData[4] = 0xA2.toByte()
        // The same id mapping as sendContactPhone: 0 uses the id, 1/2/3 give 0xFE/0xFF/0xFD, and
        // other types leave 0.
        when (type) {
            0 -> {
                nameData[5] = id.toByte()
            }
            1 -> {
                nameData[5] = (-2).toByte()
            }
            2 -> {
                nameData[5] = (-1).toByte()
            }
            3 -> {
                nameData[5] = (-3).toByte()
            }
        }

        val encodeName = encodeStr.toByteArray(Charsets.UTF_8)
        val nameData1 = OrderUtil.addBytes(nameData,encodeName)

        // The length is set after the name is appended: a 9-byte UTF-8 name gives 15 bytes, so 12.
        nameData1[1] = ((nameData1.size - 3) / 256).toByte()
        nameData1[2] = ((nameData1.size - 3) % 256).toByte()

        val splitData:ByteArray = OrderUtil.handleMessageBytes(nameData1)!!
        return BleOrderModel("设置联系人姓名", splitData, true, 20)
    }

    /**信息推送 */
    override fun mesNotifyPush(iconPrompt: Int,notifyDisplay: Int,hideNotifyDetail: Int): BleOrderModel {
        // Nine bytes with length 6: three one-byte switches after the 0x72,0x01 pair.
        val notiData = byteArrayOf(0xEA.toByte(),0x00,0x06,0xFF.toByte(),0x72.toByte(),0x01,
            iconPrompt.toByte(), notifyDisplay.toByte(), hideNotifyDetail.toByte())
        return BleOrderModel("消息推送",notiData)
    }

    /**来电接听状态 */
    override fun sendCallStatus(status:Int): BleOrderModel {
        // Seven bytes with length 4. The call status is one byte after subcommand 0x01.
        val callStateData = byteArrayOf(0xEA.toByte(),0x00,0x4,0x0,0x20.toByte(),0x1,status.toByte())
        return BleOrderModel("发送电话接听状态",callStateData)
    }

    /**获取屏幕尺寸 */
    override fun getScreen(): BleOrderModel {
        val screenData = byteArrayOf(0xEA.toByte(),0x00,0x3,0x0,0x14.toByte(),0x1)
        return BleOrderModel("获取屏幕尺寸",screenData)
    }

    /**发送地图模式 */
    override fun sendMapMode(mode: Int): BleOrderModel {
        // Command 0x09 carries the navigation family: 0x01 is checkDeviceNaviStatus, 0x02
        // sendMapNaviStatus, 0x03 sendMapNaviData, 0x04 direction and 0x05 mode.
        val screenData = byteArrayOf(0xEA.toByte(),0x00,0x4,0x0,0x9.toByte(),0x5,mode.toByte())
        return BleOrderModel("发送地图模式",screenData)
    }

    /**发送地图导航方向 */
    override fun sendMapNaviDirection(direction: Int): BleOrderModel {
        val screenData = byteArrayOf(0xEA.toByte(),0x00,0x4,0x0,0x9.toByte(),0x4,direction.toByte())
        return BleOrderModel("发送导航方向",screenData)
    }

    /**经期信息同步 */
    override fun sendMenstrualInfo(list: List<MenstrualBean>,crc: Int): BleOrderModel {
        //记录数量表
        var typeData = byteArrayOf(crc.toByte(),list.size.toByte())
        // After the crc byte and the count byte, each record takes two bytes: its type, then a 0.
        for (item in list)  {
            typeData += byteArrayOf(item.type.toByte())
            typeData += byteArrayOf(0)
        }

        //拼数据
        typeData = byteArrayOf(0xEA.toByte(),0x00,(typeData.size + 4).toByte(),0x0,0x26.toByte(),0x1) + typeData

        // The header is prepended first, with its length byte set to the record bytes (2 + 2 per
        // item) plus 4 in a single byte; then the whole frame goes through
        // OrderUtil.handleMessageBytes.
        typeData = OrderUtil.handleMessageBytes(typeData)
        return BleOrderModel("经期信息同步", typeData, true, 20)
    }

    //发送地图导航数据
    override fun sendMapNaviData(direction: Int, destination: String): BleOrderModel {
        // Stays 0 when the destination is empty, so the frame is then just the 8 header bytes.
        var length = 0

        //导航内容 最长30个字符 拼接到后面
        var fullNaviData = destination
        var naviContent:ByteArray? = null

        if (!TextUtils.isEmpty(fullNaviData)) {
            // The cut counts characters, not bytes, so 30 multi-byte characters can still encode
            // to far more than 30 bytes.
            if (fullNaviData.length > 30) {
                fullNaviData = fullNaviData.substring(0,30)
            }
            naviContent = fullNaviData.toByteArray(Charsets.UTF_8)
            length = naviContent.size
        }
        // Eight header bytes plus the content. The length field, content + 5, equals the array
        // size minus 3: 7 content bytes give 15 bytes and a length of 12.
        var naviData = ByteArray(8 + length)
        naviData[0] = 0xEA.toByte()
        naviData[1] = ((length + 5) / 256).toByte()
        naviData[2] = ((length + 5) % 256).toByte()
        naviData[3] = 0x0
        naviData[4] = 0x9.toByte()
        naviData[5] = 0x3.toByte()
        naviData[6] = direction.toByte()
        // The flag is 1 whenever the text, after cutting, is 30 characters long, which is the case
        // whenever the original had 30 or more.
        naviData[7] = (if (fullNaviData.length >= 30) 1 else 0).toByte()

        //导航内容
        if (length > 0 && naviContent != null) {
            // Copies the content bytes in right after the 8-byte header.
            for (index in 8 until naviData.size) {
                naviData[index] = naviContent[index - 8]
            }
        }
        // The finished frame is passed whole to OrderUtil.handleMessageBytes, and that result is
        // what gets sent.
        naviData = OrderUtil.handleMessageBytes(naviData)

        return BleOrderModel("发送导航数据", naviData, true, 20)
    }

    //发送开始或结束导航指令
    override fun sendMapNaviStatus(naviType: Int, status: Int, destination: String): BleOrderModel {
        // The same scheme as sendMapNaviData, but with a limit of 8 characters and one more header
        // byte for status.
        val mName = if (TextUtils.isEmpty(destination)) "" else destination
        var fullNaviData = mName
        var naviContent:ByteArray? = null
        var length = 0
        if (!TextUtils.isEmpty(fullNaviData)) {
            if (fullNaviData.length > 8) {
                fullNaviData = fullNaviData.substring(0,8)
            }
            naviContent = fullNaviData.toByteArray(Charsets.UTF_8)
            length = naviContent.size
        }
        // Nine header bytes plus the content, with length content + 6: "Station" (7 bytes) gives
        // 16 bytes and a length of 13.
        var naviData = ByteArray(9 + length)
        naviData[0] = 0xEA.toByte()
        naviData[1] = ((length + 6) / 256).toByte()
        naviData[2] = ((length + 6) % 256).toByte()
        naviData[3] = 0x0
        naviData[4] = 0x9.toByte()
        naviData[5] = 0x2.toByte()
        naviData[6] = naviType.toByte()
        naviData[7] = status.toByte()
        // The flag is 1 when the text reached the 8-character cap.
        naviData[8] = (if (fullNaviData.length >= 8) 1 else 0).toByte()

        //导航内容
        if (length > 0 && naviContent != null) {
            for (index in 9 until naviData.size) {
                naviData[index] = naviContent[index - 9]
            }
        }
        naviData = OrderUtil.handleMessageBytes(naviData)

        return BleOrderModel("发送开始或结束导航指令", naviData, true, 20)
    }

    override fun requestDeviceLicense(): BleOrderModel {
        // The five requests from here on share the prefix 0xEA,0x00,0x03,0xFE,0x00 and differ only
        // in the last byte: 0x30, 0x02, 0x04, 0x01, 0x03. sendDelPoint uses the same prefix with
        // 0x00 and a type.
        val order = byteArrayOf(
            0xEA.toByte(), 0x00, 0x3,  0xFE.toByte(), 0x00, 0x30,
        )
        return BleOrderModel("获取设备License使用情况", order)
    }

    override fun requestDevicePowerConsumption(): BleOrderModel {
        val order = byteArrayOf(
            0xEA.toByte(), 0x00, 0x3,  0xFE.toByte(), 0x00, 0x02,
        )
        return BleOrderModel("获取设备功耗使用情况", order)
    }

    override fun requestDeviceOtaResult(): BleOrderModel {
        val order = byteArrayOf(
            0xEA.toByte(), 0x00, 0x3,  0xFE.toByte(), 0x00, 0x04,
        )
        return BleOrderModel("获取设备OTA结果统计", order)
    }

    override fun requestDeviceCollapseData(): BleOrderModel {
        val order = byteArrayOf(
            0xEA.toByte(), 0x00, 0x3,  0xFE.toByte(), 0x00, 0x01,
        )
        return BleOrderModel("获取设备崩溃数据", order)
    }

    override fun requestDeviceCpuUsed(): BleOrderModel {
        val order = byteArrayOf(
            0xEA.toByte(), 0x00, 0x3,  0xFE.toByte(), 0x00, 0x03,
        )
        return BleOrderModel("获取设备CPU/内存使用统计", order)
    }

    ///获取设备的FN
    override fun getDeviceFN(): BleOrderModel {
        // Command 0xAA with subcommand 0x01 in an 0xEA frame. getDeviceSN uses the same command
        // with 0x80 in an 0xAB frame.
        val order = byteArrayOf(
            0xEA.toByte(), 0x00, 0x3,  0xFF.toByte(), 0xAA.toByte(), 0x1,
        )
        return BleOrderModel("获取设备的FN", order)
    }

    //获取设备log
    override fun getDeviceLog(): BleOrderModel {
        // A six-byte query on command 0x22, so the length is 3.
        val order = byteArrayOf(
            0xEA.toByte(), 0x00, 0x3,  0x0, 0x22.toByte(), 0x1,
        )
        return BleOrderModel("获取设备Log", order)
    }

    ///发送站内消息通知
    override fun sendProjectMessageNotification(content: String, title: String): BleOrderModel {
        // Title and content are joined into one text, and byte 7 holds the title's UTF-8 size so
        // that the two can be told apart in the joined bytes.
        val contentStr = "$title$content"
        val allBytes = contentStr.toByteArray(Charsets.UTF_8)
        val titleBytes = title.toByteArray(Charsets.UTF_8)
        val titleLen = titleBytes.size
        val byteLen = allBytes.size
        // The length counts the five header bytes after the length field plus the text bytes. The
        // per-chunk index bytes added below are not counted.
        val length = 5 + byteLen
        val head = arrayListOf<Byte>()
        head.add(0xAB.toByte())
        head.add((length / 256).toByte())
        head.add((length % 256).toByte())
        head.add(0xFF.toByte())
        head.add(0xE2.toByte())
        head.add(0x80.toByte())
        head.add(0x02.toByte())
        head.add(titleLen.toByte())
        // The 8 header bytes leave 12 text bytes for the first 20-byte block.
        val firstLen = (20 - head.size)
        // Short text fits in the first block and goes on as is, with no index bytes.
        if (allBytes.size <= firstLen) {
            for (i in allBytes) head.add(i)
        } else {
            for (i in 0 until firstLen) {
                head.add(allBytes[i])
            }
            val otherLen = (allBytes.size - firstLen)
            val otherByte = ByteArray(otherLen)
            for (i in 0 until otherLen) {
                otherByte[i] = allBytes[firstLen + i]
            }
            // The text after the first 12 bytes is cut by SplitWriter.splitByte with size 19, so
            // each piece plus its index byte can make one 20-byte block.
            val result: Queue<ByteArray> = SplitWriter.splitByte(otherByte, 19)
            var index = 0
            while (result.peek() != null) {
                // Each piece gets a one-byte index 0, 1, 2… in front. With 40 text bytes, the 28
                // left over form pieces of 19 and 9, for 8+12+1+19+1+9 = 50 bytes in all. Indexes
                // wrap after 255.
                head.add(index.toByte())
                val chunk = result.poll()!!
                for (i in chunk) head.add(i)
                index++
            }
        }
        // Copies the Byte list into a primitive array for the model.
        val byteArray = ByteArray(head.size)
        for (i in byteArray.indices) {
            byteArray[i] = head[i]
        }
        val model = BleOrderModel("站内消息通知", byteArray)
        // A split size of 20 matches the blocks built above.
        model.splitNum = 20
        return model
    }

    override fun bodyTempMeasure(control: Int): BleOrderModel {
        // The same seven-byte form as the other single-switch 0xAB commands, on command 0x86.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x86.toByte(),0x80.toByte(),control.toByte())
        return BleOrderModel("单次与实时测量",order)
    }

    override fun checkDeviceNaviStatus(): BleOrderModel {
        // The 0x01 member of the 0x09 navigation family: a query with no arguments.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x09,0x01)
        return BleOrderModel("查询设备是否可以导航状态",order)
    }

    override fun ftpOTAEnd(status: Int): BleOrderModel {
        // Command 0x25 is used across FTP OTA: 0x01 start, 0x02 progress, 0x03 end, 0x04 file
        // list.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0xFF.toByte(),0x25,0x03,status.toByte())
        return BleOrderModel("网络FTP OTA结束",order)
    }

    override fun ftpOTAFileList(fileNames: List<String>, crc: Int): BleOrderModel {
        val size = fileNames.size
        // The file count and crc take two bytes each. Bytes 1–2 start at 0 and are set after the
        // names are appended.
        var order = byteArrayOf(0xEA.toByte(),0x00,0x00,0xFF.toByte(),0x25,0x04,
            (size / 256).toByte(),(size % 256).toByte(),(crc / 256).toByte(),(crc % 256).toByte())
        for (index in 0 until size) {
            val nameBytes = fileNames[index].toByteArray(Charsets.UTF_8)
            // Each name is sent as a one-byte UTF-8 length followed by its bytes.
            order = order + byteArrayOf(nameBytes.size.toByte()) + nameBytes
        }
        // Two names of 10 bytes each give 10 + 2×11 = 32 bytes, so the length is 29.
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        val splitData = BleUtil.handleMessageBytes(order)
        return BleOrderModel("网络FTP OTA 发送文件名列表",splitData, true, 20)
    }

    override fun ftpOTAProgress(
        percent: Int, totalSize: Int, sentSize: Int, fileCount: Int, fileIndex: Int,
        fileSize: Int, fileSendSize: Int
    ): BleOrderModel {
        // Twenty-seven bytes with length 0x18 (24). The percent is one byte, the four sizes are 4
        // bytes each high first, and the file count and index are 2 bytes each.
        val splitData = BleUtil.handleMessageBytes(byteArrayOf(0xEA.toByte(),0x00,0x18,0xFF.toByte(),0x25,0x02,
            percent.toByte(),
            (totalSize shr 24 and 0xff).toByte(),(totalSize shr 16 and 0xff).toByte(),
            (totalSize shr 8 and 0xff).toByte(),(totalSize and 0xff).toByte(),
            (sentSize shr 24 and 0xff).toByte(),(sentSize shr 16 and 0xff).toByte(),
            (sentSize shr 8 and 0xff).toByte(),(sentSize and 0xff).toByte(),
            (fileCount / 256).toByte(),(fileCount % 256).toByte(),
            (fileIndex / 256).toByte(),(fileIndex % 256).toByte(),
            (fileSize shr 24 and 0xff).toByte(),(fileSize shr 16 and 0xff).toByte(),
            (fileSize shr 8 and 0xff).toByte(),(fileSize and 0xff).toByte(),
            (fileSendSize shr 24 and 0xff).toByte(),(fileSendSize shr 16 and 0xff).toByte(),
            (fileSendSize shr 8 and 0xff).toByte(),(fileSendSize and 0xff).toByte()))
        return BleOrderModel("网络FTP OTA进度",splitData, true, 20)
    }

    override fun ftpOTAStart(version1: Int, version2: Int, size: Int): BleOrderModel {
        // Twelve bytes with length 9. The two version parts are one byte each, and the size takes
        // 4 bytes high first.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x09,0xFF.toByte(),0x25,0x01,version1.toByte(),version2.toByte(),
            (size shr 24 and 0xff).toByte(),(size shr 16 and 0xff).toByte(),(size shr 8 and 0xff).toByte(),
            (size and 0xff).toByte())
        return BleOrderModel("网络FTP OTA请求开始",order)
    }

    override fun getAvailableMemory(type: Int, type2: Int): BleOrderModel {
        // Eight bytes with length 5. The two type bytes follow subcommand 0x03.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0x00,0x02,0x03,type.toByte(),type2.toByte())
        return BleOrderModel("查询可用内存",order)
    }

    override fun getBtStatus(): BleOrderModel {
        // A query on command 0x3A with a fixed trailing 0x01. sendBtReconnect uses the same
        // command with subcommand 0x02.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x3A,0x01,0x01)
        return BleOrderModel("获取设备BT连接状态",order)
    }

    override fun getDevVideoInfo(): BleOrderModel {
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x0D,0x03)
        return BleOrderModel("获取设备视频表盘的像素信息",order)
    }

    override fun getDeviceInfoData(): BleOrderModel {
        // A fixed query, seven bytes with length 4.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x92.toByte(),0x80.toByte(),0x01)
        return BleOrderModel("获取设备信息",order)
    }

    override fun getDeviceSN(): BleOrderModel {
        val order = byteArrayOf(0xAB.toByte(),0x00,0x03,0xFF.toByte(),0xAA.toByte(),0x80.toByte())
        return BleOrderModel("获取设备的SN号",order)
    }

    override fun getDeviceThumbInfo(): BleOrderModel {
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x17,0x06)
        return BleOrderModel("获取支持预览图的业务信息",order)
    }

    override fun getDeviceThumbResolution(type: Int): BleOrderModel {
        // The same command 0x17 as getDeviceThumbInfo, with subcommand 0x07 plus a one-byte type.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x17,0x07,type.toByte())
        return BleOrderModel("获取支持预览图的分辨率",order)
    }

    override fun getMtu(type: Int): BleOrderModel {
        // Seven bytes with length 4. The type byte picks what the MTU query reports.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0xA7.toByte(),0x80.toByte(),type.toByte())
        return BleOrderModel("获取MTU值",order)
    }

    override fun getNetworkShareState(state: Int): BleOrderModel {
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x2D,0x02,state.toByte())
        return BleOrderModel("查询蓝牙共享开关",order)
    }

    override fun getShortVideoLikeNumOrder(likes: Int): BleOrderModel {
        // The like count is sent as two bytes: 300 gives 0x01,0x2C.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0x8C.toByte(),0x01,
            (likes / 256).toByte(),(likes % 256).toByte())
        return BleOrderModel("设置短视频点赞",order)
    }

    override fun getSicheLog(): BleOrderModel {
        // This frame follows neither the 0xAB nor the 0xEA layout. It is eight fixed bytes sent as
        // they are.
        val order = byteArrayOf(0x03,0x00,0x04,0x00,0x01,0x00,0x00,0x00)
        return BleOrderModel("获取思澈Log",order)
    }

    override fun marketInstall(typeId: Int, data: Int, weChatPaySwitch: Int): BleOrderModel {
        // Eight bytes with length 5: type id, data and a switch byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0xC9.toByte(),typeId.toByte(),data.toByte(),
            weChatPaySwitch.toByte())
        return BleOrderModel("安装应用",order)
    }

    override fun notDisturbMode(allDay: Int, sportDisturb: Int): BleOrderModel {
        // Command 0x76 with subcommand 0x01. The 0xAB form of 0x76 is setDisturbanceModel.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0xFF.toByte(),0x76,0x01,allDay.toByte(),sportDisturb.toByte())
        return BleOrderModel("设置勿扰模式",order)
    }

    override fun replyDeviceHeartBeat(): BleOrderModel {
        // A fixed six-byte reply on command 0x0B.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x0B,0x02)
        return BleOrderModel("回复设备心跳包",order)
    }

    override fun sendAirPressureAndUV(weatherAllInfo: WeatherAllInfo): BleOrderModel {
        // Uses the first day only. The UV index takes one byte, the pressure two bytes, and a
        // trailing 0x00 gives 10 bytes with length 7.
        val dayModel = weatherAllInfo.getDailyVoList()[0]
        val order = byteArrayOf(0xAB.toByte(),0x00,0x07,0xFF.toByte(),0x8A.toByte(),0x80.toByte(),
            dayModel.uvIndex!!.toByte(),(dayModel.pressure!!.toInt() / 256).toByte(),
            (dayModel.pressure!!.toInt() % 256).toByte(),0x00)
        return BleOrderModel("发送气压紫外线",order)
    }

    override fun sendAltitudeAndPressure(altitude: Int, weatherInfo: WeatherAllInfo): BleOrderModel {
        // Fifty-nine bytes: 11 header and altitude bytes, plus 24 pressures at 2 bytes each. The
        // length is 0x38 (56).
        val order = ByteArray(59)
        order[0] = 0xAB.toByte()
        order[1] = 0x00
        order[2] = 0x38
        order[3] = 0xFF.toByte()
        order[4] = 0xE4.toByte()
        order[5] = 0x80.toByte()
        val calendar = Calendar.getInstance()
        // Hour and minute come from the device clock at build time.
        order[6] = calendar.get(Calendar.HOUR_OF_DAY).toByte()
        order[7] = calendar.get(Calendar.MINUTE).toByte()
        // Sends 1 only for an altitude above 0. Zero and below send 0, and the magnitude follows.
        order[8] = (if (altitude <= 0) 0 else 1).toByte()
        val absAltitude = abs(altitude)
        // The altitude magnitude is split into two bytes: 1500 gives 0x05,0xDC.
        order[9] = (absAltitude / 256).toByte()
        order[10] = (absAltitude % 256).toByte()
        val dailyVoList = weatherInfo.getDailyVoList()
        // Pressures are filled only when the first day has exactly 24 hours. Otherwise bytes 11–58
        // stay 0.
        if (CollectionUtils.isNotEmpty(dailyVoList)) {
            val hourlyVoList = dailyVoList[0].hourList
            // 24小时逐时气压
            if (hourlyVoList != null && hourlyVoList.size == 24) {
                hourlyVoList.forEachIndexed { index, hourModel ->
                    val pressure = NumberUtils.parseInt(hourModel.pressure)
                    // The pressure text is parsed by NumberUtils.parseInt, and hour i goes to
                    // bytes 11+2i and 12+2i: 1013 gives 0x03,0xF5.
                    order[11 + index * 2] = (pressure / 256).toByte()
                    order[12 + index * 2] = (pressure % 256).toByte()
                }
            }
        }
        // Unlike most commands here, this one passes false as the third constructor argument.
        return BleOrderModel("海拔和气压",order, false)
    }

    override fun sendAudioBle(open: Boolean): BleOrderModel {
        // Seven bytes with length 4, ending in the on/off byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0xE3.toByte(),0x80.toByte(),
            if (open) 1.toByte() else 0.toByte())
        return BleOrderModel("App发送音频蓝牙命令",order)
    }

    override fun sendAudioSearchSwitch(isOpen: Boolean): BleOrderModel {
        // Seven bytes with length 4, ending in the on/off byte.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x05,0x13,if (isOpen) 1.toByte() else 0.toByte())
        return BleOrderModel("Ai曲库 搜索开关",order)
    }

    override fun sendBreathe(data: ByteArray): BleOrderModel {
        // The caller's bytes are passed through unchanged, with false as the third argument.
        return BleOrderModel("发送呼吸",data, false)
    }

    override fun sendBtReconnect(): BleOrderModel {
        // Command 0x3A with subcommand 0x02. getBtStatus uses 0x01 on the same command.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x3A,0x02,0x01)
        return BleOrderModel("发送设备BT回连",order)
    }

    override fun sendBtStatus(state: Int): BleOrderModel {
        // Command 0xE3 with subcommand 0x01. sendAudioBle uses the 0xAB form of 0xE3.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0xFF.toByte(),0xE3.toByte(),0x01,state.toByte())
        return BleOrderModel("一键双连Bt链接状态",order)
    }

    override fun sendBulletState(state: Int, errorCode: Int): BleOrderModel {
        // Eight bytes with length 5: state and error code, one byte each.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0x00,0x21,0x02,state.toByte(),errorCode.toByte())
        return BleOrderModel("发送弹幕传输状态",order)
    }

    override fun sendCameraPhotoState(state: Int, error: Int, num: Int): BleOrderModel {
        // Nine bytes with length 6: state, error and count on command 0x15.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x06,0x00,0x15,0x03,state.toByte(),error.toByte(),num.toByte())
        return BleOrderModel("实时预览图片传输",order)
    }

    override fun sendCameraPreviewState(isResume: Boolean): BleOrderModel {
        // The same command 0x15 with subcommand 0x04 and one on/off byte.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x15,0x04,if (isResume) 1.toByte() else 0.toByte())
        return BleOrderModel("拍照实时预览模式状态",order)
    }

    override fun sendContentPaste(): BleOrderModel {
        // A fixed seven-byte frame on command 0x29.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x29,0x02,0x01)
        return BleOrderModel("蓝牙助手粘贴",order)
    }

    override fun sendDelPoint(type: Int): BleOrderModel {
        // Shares the 0xEA,0x00,?,0xFE,0x00 prefix with the device statistics requests, with 0x00
        // as the subcommand and a one-byte type.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0xFE.toByte(),0x00,0x00,type.toByte())
        return BleOrderModel("删除相关埋点数据",order)
    }

    override fun sendEphemerisState(state: Int, errorCode: Int, isOffline: Boolean): BleOrderModel {
        // The subcommand is 3 when offline and 1 otherwise.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0x00,0x1B,if (isOffline) 3.toByte() else 1.toByte(),
            state.toByte(),errorCode.toByte())
        return BleOrderModel("发送星历传输状态",order)
    }

    override fun sendFileReceiveDataResp(blockNo: Int, responseCode: Int): BleOrderModel {
        // A 4-byte reply: 0xB1, a two-byte block number, then the response code.
        val order = ByteArray(4)
        order[0] = 0xB1.toByte()
        // Response code 3 replaces the block number with 0xFFFF.
        if (responseCode == 3) {
            order[1] = 0xFF.toByte()
            order[2] = 0xFF.toByte()
        } else {
            order[1] = (blockNo / 256).toByte()
            order[2] = (blockNo % 256).toByte()
        }
        order[3] = responseCode.toByte()
        // Read with no fallback, unlike sendLicense and sendLocationStr, which give 512.
        val mtu = SPUtils.getInstance().getInt("device_mtu")
        return BleOrderModel("文件传输文件数据响应",order, false, mtu)
    }

    override fun sendFileReceiveHeadResp(responseCode: Int): BleOrderModel {
        // The same four-byte reply shape as sendFileReceiveDataResp, led by 0xB0 with the middle
        // two bytes fixed at 0.
        val order = byteArrayOf(0xB0.toByte(),0x00,0x00,responseCode.toByte())
        val mtu = SPUtils.getInstance().getInt("device_mtu")
        return BleOrderModel("文件传输文件头响应",order, false, mtu)
    }

    override fun sendFileTransData(data: ByteArray): BleOrderModel {
        // The caller's bytes are passed on unchanged, with the stored MTU as the last argument.
        val mtu = SPUtils.getInstance().getInt("device_mtu")
        return BleOrderModel("文件传输文件数据",data, false, mtu)
    }

    override fun sendFileTransHead(data: ByteArray): BleOrderModel {
        val mtu = SPUtils.getInstance().getInt("device_mtu")
        return BleOrderModel("文件传输文件头",data, false, mtu)
    }

    override fun sendFriendAddressAndLocation(data: ByteArray, friendIndex: Int, type: Int): BleOrderModel {
        // A 7-byte header before the data. Its two-byte length, data + 4, equals the total size
        // minus 3.
        val order = BleUtil.addBytes(byteArrayOf(0xAB.toByte(),((data.size + 4) / 256).toByte(),
            ((data.size + 4) % 256).toByte(),0xFF.toByte(),0xC5.toByte(),friendIndex.toByte(),type.toByte()),data)!!
        return BleOrderModel("发送好友位置数据",order, false)
    }

    override fun sendFriendHealthData(data: ByteArray): BleOrderModel {
        // The caller's bytes are passed through unchanged.
        return BleOrderModel("发送好友健康数据",data)
    }

    override fun sendFriendImage(imageCrc: Int, packageSize: Long, friendIndex: Int): BleOrderModel {
        // The package size appears twice: as two bytes via /256 and %256 in bytes 1–2, and as four
        // bytes high first in bytes 8–11.
        val order = byteArrayOf(0xC3.toByte(),(packageSize / 256).toInt().toByte(),(packageSize % 256).toInt().toByte(),
            0x00,0x00,(imageCrc / 256).toByte(),(imageCrc % 256).toByte(),0x01,
            (packageSize shr 24 and 0xffL).toInt().toByte(),(packageSize shr 16 and 0xffL).toInt().toByte(),
            (packageSize shr 8 and 0xffL).toInt().toByte(),(packageSize and 0xffL).toInt().toByte(),
            friendIndex.toByte())
        return BleOrderModel("发送好友头像",order)
    }

    override fun sendFriendImageData(imageData: ByteArray, packageNo: Int): BleOrderModel {
        // Byte 1 is the image size plus 2 in a single byte; the two-byte package number follows.
        val order = BleUtil.addBytes(byteArrayOf(0xC4.toByte(),(imageData.size + 2).toByte(),
            (packageNo / 256).toByte(),(packageNo % 256).toByte()),imageData)!!
        return BleOrderModel("发送好友头像数据",order, false)
    }

    override fun sendFriendNameAndDate(
        friendIndex: Int, year: Int, month: Int, day: Int, hour: Int, min: Int,
        name: String
    ): BleOrderModel {
        // The name is cut to 7 characters, then turned into bytes through BleUtil.toUnicode and
        // hexTobytes.
        val friendName = if (name.length > 7) name.substring(0, 7) else name
        val nameData = BleUtil.hexTobytes(BleUtil.toUnicode(friendName))
        // The length byte is the name bytes plus 9, which equals the 12-byte header plus the name
        // minus 3. The year goes in as year − 2000.
        val order = BleUtil.addBytes(byteArrayOf(0xAB.toByte(),0x00,(nameData.size + 9).toByte(),0xFF.toByte(),
            0xC2.toByte(),0x80.toByte(),friendIndex.toByte(),(year - 2000).toByte(),month.toByte(),day.toByte(),
            hour.toByte(),min.toByte()),nameData)!!
        return BleOrderModel("发送好友名称和时间",order, false)
    }

    override fun sendGlucose(data: ByteArray): BleOrderModel {
        return BleOrderModel("发送血糖",data, false)
    }

    override fun sendHeartSetting(enable: Int, intervalTime: Int): BleOrderModel {
        // Eight bytes with length 5: enable and interval, one byte each.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0x00,0x18,0x01,enable.toByte(),intervalTime.toByte())
        return BleOrderModel("戒指心率设置数据",order)
    }

    override fun sendLicense(data: String): BleOrderModel {
        // The license text's own length takes two bytes. The outer length is recomputed after
        // appending, giving text + 5.
        val dataBytes = data.toByteArray(Charsets.UTF_8)
        var order = byteArrayOf(0xEA.toByte(),0x00,0x00,0x00,0x38,0x01,
            (dataBytes.size / 256).toByte(),(dataBytes.size % 256).toByte())
        order = order + dataBytes
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        // Defaults to 512 when no MTU is stored. The frame is then split to that size with
        // splitMtu.
        val mtu = SPUtils.getInstance().getInt("device_mtu", 512)
        return BleOrderModel("发送 Licence",order.splitMtu(mtu), true, mtu)
    }

    override fun sendLocation(bean: LocationBean): BleOrderModel {
        var order = byteArrayOf(0xEA.toByte(),0x00,0x00,0x00,0x1B,0x02,
            (if (bean.altitude != null && bean.altitude != 0.0) 1 else 0).toByte())
        val lon = abs(bean.lon)
        val lat = abs(bean.lat)
        // 小数部分保留8位
        val multiple = 100000000.0
        // The longitude goes as a sign byte (0 east or zero, 1 west), whole degrees in one byte,
        // then the 8-digit fraction via BleUtil.intToBytes. For 113.12345678 that is 0, 113 and
        // 12345678; toInt truncates, so float error can drop the last digit.
        order = BleUtil.addBytes(BleUtil.addBytes(order,
            byteArrayOf((if (bean.lon >= 0.0) 0 else 1).toByte(),lon.toInt().toByte())),
            BleUtil.intToBytes((lon * multiple % multiple).toInt()))
        // The latitude uses the same three-part encoding: sign byte, whole degrees, then the
        // 8-digit fraction.
        order = BleUtil.addBytes(BleUtil.addBytes(order,
            byteArrayOf((if (bean.lat >= 0.0) 0 else 1).toByte(),lat.toInt().toByte())),
            BleUtil.intToBytes((lat * multiple % multiple).toInt()))
        // Accuracy and altitude are truncated to Int, and a null value is sent as 0.
        order = BleUtil.addBytes(order, BleUtil.intToBytes((bean.accuracy ?: 0).toInt()))
        order = BleUtil.addBytes(order, BleUtil.intToBytes((bean.altitude ?: 0).toInt()))
        // The length is set only after all variable parts are appended.
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        val splitData = OrderUtil.handleMessageBytes(order)
        return BleOrderModel("发送手机定位",splitData, true, 20)
    }

    override fun sendLocationStr(str: String): BleOrderModel {
        // The string's byte count goes in a single byte before the string.
        val strBytes = str.toByteArray(Charsets.UTF_8)
        var order = byteArrayOf(0xEA.toByte(),0x00,0x00,0x00,0x3E,0x01,strBytes.size.toByte())
        order = order + strBytes
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        val mtu = SPUtils.getInstance().getInt("device_mtu", 512)
        return BleOrderModel("发送手机定位字符串",order.splitMtu(mtu), true, mtu)
    }

    override fun sendMenstrualCheckData(index: Int, status: Int): BleOrderModel {
        // Eight bytes with length 5: index and status after a 0x00 subtype.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0xE7.toByte(),0x00,index.toByte(),status.toByte())
        return BleOrderModel("检查经期结果",order)
    }

    override fun sendMetData(dataList: List<Int>): BleOrderModel {
        // Two bytes per value after a 6-byte header. Three values give 12 bytes, and the length
        // byte n×2+3 gives 9.
        val order = ByteArray(dataList.size * 2 + 6)
        order[0] = 0xAB.toByte()
        order[1] = 0x00
        order[2] = (dataList.size * 2 + 3).toByte()
        order[3] = 0xFF.toByte()
        order[4] = 0x51
        order[5] = 0x09
        dataList.forEachIndexed { index, met ->
            order[index * 2 + 6] = (met / 256).toByte()
            order[index * 2 + 7] = (met % 256).toByte()
        }
        return BleOrderModel("发送梅脱数据",order, true, 20)
    }

    override fun sendNaviState(state: Int, error: Int, frame: Int): BleOrderModel {
        // Ten bytes with length 7. A fixed 0x00 sits between error and frame.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x07,0x00,0x17,0x05,state.toByte(),error.toByte(),0x00,frame.toByte())
        return BleOrderModel("发送导航传输状态",order)
    }

    override fun sendNaviTransferOverState(state: Int): BleOrderModel {
        // Eight bytes with length 5. A 0x00 precedes the state byte.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0x00,0x17,0x04,0x00,state.toByte())
        return BleOrderModel("发送导航传输总状态",order)
    }

    override fun sendNfcState(state: Int, errorCode: Int): BleOrderModel {
        // Eight bytes with length 5: state and error code on command 0x0E.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0x00,0x0E,0x01,state.toByte(),errorCode.toByte())
        return BleOrderModel("发送nfc传输状态",order)
    }

    override fun sendNucleicAcidCodeData(package_no: Int, data: ByteArray): BleOrderModel {
        // The length field here is data + 5, the total size of the package, not the total size
        // minus 3 used elsewhere.
        val order = BleUtil.addBytes(byteArrayOf(0xE6.toByte(),((data.size + 5) / 256).toByte(),
            ((data.size + 5) % 256).toByte(),(package_no / 256).toByte(),(package_no % 256).toByte()),data)
        val mtu = SPUtils.getInstance().getInt("device_mtu")
        return BleOrderModel("核酸码包",order!!, false, mtu)
    }

    override fun sendNucleicAcidCodeHead(block_size: Int, block_no: Int, crc: Int, status: Int, dataSize: Int): BleOrderModel {
        // The same 12-byte head shape as sendDialReq, led by 0xE5: two-byte block size, block
        // number and crc, a status byte, then a 4-byte size.
        val order = byteArrayOf(0xE5.toByte(),(block_size / 256).toByte(),(block_size % 256).toByte(),
            (block_no / 256).toByte(),(block_no % 256).toByte(),(crc / 256).toByte(),(crc % 256).toByte(),
            status.toByte(),(dataSize shr 24 and 0xff).toByte(),(dataSize shr 16 and 0xff).toByte(),
            (dataSize shr 8 and 0xff).toByte(),(dataSize and 0xff).toByte())
        val mtu = SPUtils.getInstance().getInt("device_mtu")
        return BleOrderModel("核酸码头",order, false, mtu)
    }

    override fun sendQuestionSteamResult(type: Int, code: Int, completeCode: Int, overLength: Int, content: String): BleOrderModel {
        // Type, code, completion code and overflow length take one byte each after subcommand
        // 0x08.
        val head = byteArrayOf(0xEA.toByte(),0x00,0x00,0x00,0x17,0x08,type.toByte(),code.toByte(),
            completeCode.toByte(),overLength.toByte())
        val contentBytes = content.toByteArray(Charsets.UTF_8)
        // The content goes in with a two-byte length in front of it.
        val order = BleUtil.addBytes(BleUtil.addBytes(head,
            byteArrayOf((contentBytes.size / 256).toByte(),(contentBytes.size % 256).toByte())),contentBytes)
        // The outer length is set after appending: 10 + 2 + content bytes − 3.
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        val splitData = BleUtil.handleMessageBytes(order)!!
        return BleOrderModel("App流式传输文字",splitData)
    }

    override fun sendRTTAvatarImgWithIndex(friendIndex: Int, imageCrc: Int): BleOrderModel {
        // Nine bytes with length 6: friend index, then the crc as two bytes.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x06,0xFF.toByte(),0xC3.toByte(),0x80.toByte(),friendIndex.toByte(),
            (imageCrc / 256).toByte(),(imageCrc % 256).toByte())
        return BleOrderModel("思澈专属好友头像CRC",order)
    }

    override fun sendRecordState(state: Int): BleOrderModel {
        // Seven bytes with length 4. sendRecordTimeOut uses the same command 0x23 with subcommand
        // 0x02.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x23,0x01,state.toByte())
        return BleOrderModel("发送录音状态",order)
    }

    override fun sendRecordTimeOut(): BleOrderModel {
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x23,0x02,0x01)
        return BleOrderModel("发送录音超时",order)
    }

    override fun sendStreamCtrl(streamId: Int, ctrl: Int): BleOrderModel {
        // Writes 0xA3, the stream id bytes from BleUtil.intToBytes, then the control value.
        val order = buildByteArray {
            write(0xA3)
            write(BleUtil.intToBytes(streamId))
            write(ctrl)
        }
        return BleOrderModel("流传输控制",order, false)
    }

    override fun sendTemperatureUnit(state: Int): BleOrderModel {
        // Seven bytes with length 4, ending in the unit byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0xEF.toByte(),0x80.toByte(),state.toByte())
        return BleOrderModel("设置温度单位",order)
    }

    override fun sendTransIdState(deviceType: Int, project: Int, state: Int): BleOrderModel {
        // Nine bytes with length 6. sendTransLangId uses the same command 0x32 with subcommand
        // 0x01.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x06,0x00,0x32,0x02,deviceType.toByte(),project.toByte(),state.toByte())
        return BleOrderModel("发送翻译语种异常状态",order)
    }

    override fun sendTransLangId(deviceType: Int, project: Int, sourceLangId: Int, transLangId: Int): BleOrderModel {
        val order = byteArrayOf(0xEA.toByte(),0x00,0x07,0x00,0x32,0x01,deviceType.toByte(),project.toByte(),
            sourceLangId.toByte(),transLangId.toByte())
        return BleOrderModel("发送翻译的语种ID",order)
    }

    override fun sendUserToken(): BleOrderModel {
        // The length starts at 0 and is set once the token is appended.
        var order = byteArrayOf(0xEA.toByte(),0x00,0x00,0x00,0x1D,0x01)
        // The stored token is sent as raw UTF-8.
        val token = UserDao.getToken()
        order = BleUtil.addBytes(order, token.toByteArray(Charsets.UTF_8))
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()
        // Read with no fallback; the frame is then cut with split(mtu).
        val mtu = SPUtils.getInstance().getInt("device_mtu")
        return BleOrderModel("发送用户Token",order.split(mtu), true, mtu)
    }

    override fun sendWeight(data: ByteArray): BleOrderModel {
        // The caller's bytes go through OrderUtil.handleMessageBytes, and a null result throws
        // through the !!. setSendWeight does the same.
        val order = OrderUtil.handleMessageBytes(data)!!
        return BleOrderModel("发送体重",order)
    }

    override fun sendXmlyResult(isSuccess: Boolean): BleOrderModel {
        // Seven bytes with length 4, ending in the success byte.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x2C,0x02,if (isSuccess) 1.toByte() else 0.toByte())
        return BleOrderModel("发送喜马拉雅同步结果",order)
    }

    override fun sendZkOtaFix1(): BleOrderModel {
        // Both of these fixed commands are sent exactly as written, with no length header.
        val order = byteArrayOf(0x01,0x01,0x02,0x02,0x03,0x03)
        return BleOrderModel("中科OTA修复指令1",order)
    }

    override fun sendZkOtaFix2(): BleOrderModel {
        val order = byteArrayOf(0x55,0xDF.toByte(),0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00)
        return BleOrderModel("中科OTA修复指令2",order)
    }

    override fun set12HourSystem(control: Int): BleOrderModel {
        // Seven bytes with length 4, ending in the control byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x7C,0x80.toByte(),control.toByte())
        return BleOrderModel("设置时间制切换",order)
    }

    override fun setBandLanguage2(language: Int): BleOrderModel {
        // The 0xEA form of the language command, with subcommand 0x01.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0xFF.toByte(),0x7B,0x01,language.toByte())
        return BleOrderModel("手环语言切换V2",order)
    }

    override fun setContactNum(id: Int, num: Int): BleOrderModel {
        // Eight bytes with length 5: id and count, one byte each.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0xA5.toByte(),0x80.toByte(),id.toByte(),num.toByte())
        return BleOrderModel("设置联系人个数和谁是SOS",order)
    }

    override fun setOnTimeMeasure(control: Int): BleOrderModel {
        // Seven bytes with length 4, ending in the control byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x78,0x80.toByte(),control.toByte())
        return BleOrderModel("设置整点测量",order)
    }

    override fun setSendBmi(bytes: ByteArray): BleOrderModel {
        // The caller's bytes are passed through unchanged.
        return BleOrderModel("发送BMI",bytes)
    }

    override fun setSendBodyFatRate(rate: Int, flag: Int, state: Int, reserved: Int): BleOrderModel {
        // Ten bytes, of which indexes 6–8 carry rate, flag and state. Index 9 is never written and
        // stays 0.
        val order = ByteArray(10)
        order[0] = 0xAB.toByte()
        order[1] = 0x00
        order[2] = 0x1E
        order[3] = 0xFF.toByte()
        order[4] = 0xC8.toByte()
        order[5] = 0x04
        order[6] = rate.toByte()
        order[7] = flag.toByte()
        order[8] = state.toByte()
        return BleOrderModel("发送体脂率",order)
    }

    override fun setSendLicenseNum(): BleOrderModel {
        // Five bytes with length 2, and no 0x80 byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x02,0xFF.toByte(),0xCB.toByte())
        return BleOrderModel("获取license号",order)
    }

    override fun setSendMuscleMass(rate: Int, flag: Int, state: Int, reserved: Int): BleOrderModel {
        // The same layout as setSendBodyFatRate with subtype 0x05 instead of 0x04.
        val order = ByteArray(10)
        order[0] = 0xAB.toByte()
        order[1] = 0x00
        order[2] = 0x1E
        order[3] = 0xFF.toByte()
        order[4] = 0xC8.toByte()
        order[5] = 0x05
        order[6] = rate.toByte()
        order[7] = flag.toByte()
        order[8] = state.toByte()
        return BleOrderModel("发送肌肉含量",order)
    }

    override fun setSendPhoneSystem(): BleOrderModel {
        // Eight bytes with length 5.
        val order = ByteArray(8)
        order[0] = 0xAB.toByte()
        order[1] = 0x00
        order[2] = 0x05
        order[3] = 0xFF.toByte()
        order[4] = 0x20
        order[5] = 0x80.toByte()
        order[6] = 0x01
        // The last byte depends on the build type: 0x03 in debug builds, 0x01 otherwise.
        if (BuildConfig.DEBUG) {
            order[7] = 0x03
        } else {
            order[7] = 0x01
        }
        return BleOrderModel("发送手机系统",order)
    }

    override fun setSendUserinfoRequest(imageCrc: Int, name: String): BleOrderModel {
        // The name becomes bytes through toUnicode and hexTobytes. The length byte, name + 7,
        // equals the 10-byte header plus the name minus 3, and the crc follows as two bytes.
        val nameData = BleUtil.hexTobytes(BleUtil.toUnicode(name))
        val order = OrderUtil.handleMessageBytes(BleUtil.addBytes(byteArrayOf(0xEA.toByte(),0x00,
            (nameData.size + 7).toByte(),0xFF.toByte(),0x74,0x01,0x00,(imageCrc / 256).toByte(),
            (imageCrc % 256).toByte(),nameData.size.toByte()),nameData))!!
        return BleOrderModel("发送用户头像和昵称",order)
    }

    override fun setSendWeight(bytes: ByteArray): BleOrderModel {
        // Same as sendWeight: the caller's bytes go through OrderUtil.handleMessageBytes, and a
        // null result throws.
        val order = OrderUtil.handleMessageBytes(bytes)!!
        return BleOrderModel("发送体重",order)
    }

    override fun setSharkTakePhoto(control: Int): BleOrderModel {
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x79,0x80.toByte(),control.toByte())
        return BleOrderModel("设置摇摇拍照",order)
    }

    override fun setSleepMode(autoOpen: Int, sleepMode: Int, sleepTracking: Int, chargeRemind: Int): BleOrderModel {
        val order = byteArrayOf(0xEA.toByte(),0x00,0x07,0xFF.toByte(),0x7F,0x01,autoOpen.toByte(),sleepMode.toByte(),
            sleepTracking.toByte(),chargeRemind.toByte())
        return BleOrderModel("睡眠设置",order)
    }

    override fun setSleepTimeRange(control: Int, sleepHour: Int, sleepMinute: Int, soberHour: Int, soberMinute: Int): BleOrderModel {
        val order = byteArrayOf(0xAB.toByte(),0x00,0x08,0xFF.toByte(),0x7F,0x80.toByte(),control.toByte(),
            sleepHour.toByte(),sleepMinute.toByte(),soberHour.toByte(),soberMinute.toByte())
        return BleOrderModel("设置睡眠范围",order)
    }

    override fun setSmartWarnCarryContent(messageId: Int, type: Int, content: String): BleOrderModel {
        // Uses the same 20-byte block chunking as sendProjectMessageNotification, with messageId
        // and type in bytes 6–7. The text is first passed through BleUtil.subString.
        val contentStr = BleUtil.subString(content)!!
        val allBytes = contentStr.toByteArray(Charsets.UTF_8)
        val length = allBytes.size + 5
        val head = arrayListOf<Byte>()
        head.add(0xAB.toByte())
        head.add((length / 256).toByte())
        head.add((length % 256).toByte())
        head.add(0xFF.toByte())
        head.add(0x72.toByte())
        head.add(0x80.toByte())
        head.add(messageId.toByte())
        head.add(type.toByte())
        // Eight header bytes leave 12 text bytes in the first block. The rest goes in 19-byte
        // pieces, each led by an index byte.
        val firstLen = (20 - head.size)
        if (allBytes.size <= firstLen) {
            for (i in allBytes) head.add(i)
        } else {
            for (i in 0 until firstLen) {
                head.add(allBytes[i])
            }
            val otherLen = (allBytes.size - firstLen)
            val otherByte = ByteArray(otherLen)
            for (i in 0 until otherLen) {
                otherByte[i] = allBytes[firstLen + i]
            }
            val result: Queue<ByteArray> = SplitWriter.splitByte(otherByte, 19)
            var index = 0
            while (result.peek() != null) {
                head.add(index.toByte())
                val chunk = result.poll()!!
                for (i in chunk) head.add(i)
                index++
            }
        }
        val byteArray = ByteArray(head.size)
        for (i in byteArray.indices) {
            byteArray[i] = head[i]
        }
        val model = BleOrderModel("设置智能提醒带内容", byteArray)
        model.splitNum = 20
        return model
    }

    override fun setSyncDataHr(timeInMillis: Long): BleOrderModel {
        // Seventeen bytes with length 14. Index 6 is never written and stays 0.
        val order = ByteArray(17)
        order[0] = 0xAB.toByte()
        order[1] = 0x00
        order[2] = 0x0E
        order[3] = 0xFF.toByte()
        order[4] = 0x51
        order[5] = 0x80.toByte()
        // A time of 0 means today: only the date goes in bytes 7–9, and the remaining bytes are 0.
        if (timeInMillis == 0L) {
            val date = DateModel(System.currentTimeMillis())
            order[7] = (date.year - 2000).toByte()
            order[8] = date.month.toByte()
            order[9] = date.day.toByte()
            order[10] = 0
            order[11] = 0
            order[12] = 0
            order[13] = 0
            order[14] = 0
            order[15] = 0
            order[16] = 0
            return BleOrderModel("下拉同步时间数据2.0",order)
        }
        // Start and end come from the same instant. The start sends only its date, with bytes
        // 10–11 at 0, and the end sends its date plus hour and minute.
        val startDate = DateModel(timeInMillis)
        val endDate = DateModel(timeInMillis)
        order[7] = (startDate.year - 2000).toByte()
        order[8] = startDate.month.toByte()
        order[9] = startDate.day.toByte()
        order[10] = 0
        order[11] = 0
        order[12] = (endDate.year - 2000).toByte()
        order[13] = endDate.month.toByte()
        order[14] = endDate.day.toByte()
        order[15] = endDate.hour.toByte()
        order[16] = endDate.minute.toByte()
        return BleOrderModel("下拉同步时间数据2.0",order)
    }

    override fun setUpHandLightScreen(control: Int): BleOrderModel {
        // Seven bytes with length 4, ending in the control byte.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x77,0x80.toByte(),control.toByte())
        return BleOrderModel("设置抬手亮屏",order)
    }

    override fun setWakeUpScreenSettings(knobTwiddleUp: Int, backToHome: Int): BleOrderModel {
        // Eight bytes with length 5: two one-byte switches.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x05,0xFF.toByte(),0x77,0x01,knobTwiddleUp.toByte(),backToHome.toByte())
        return BleOrderModel("抬腕唤醒",order)
    }

    override fun setWiFi(ssid: String, pwd: String?): BleOrderModel {
        // The same layout as deleteWiFi with subcommand 0x01: a length-prefixed SSID, then a
        // length-prefixed password or a single 0.
        val setWiFiOrder = byteArrayOf(0xEA.toByte(),0x00,0x0,0x0,0x33.toByte(),0x1)

        val ssidBytes = ssid.toByteArray(Charsets.UTF_8)
        var order:ByteArray = setWiFiOrder + byteArrayOf(ssidBytes.size.toByte()) + ssidBytes

        if (TextUtils.isEmpty(pwd)) {
            order += byteArrayOf(0)
        } else {
            val pwdBytes = pwd!!.toByteArray(Charsets.UTF_8)
            order = order + byteArrayOf(pwdBytes.size.toByte()) + pwdBytes
        }
        order[1] = ((order.size - 3) / 256).toByte()
        order[2] = ((order.size - 3) % 256).toByte()

        val splitData:ByteArray = BleUtil.handleMessageBytes(order)

        return BleOrderModel("设置wifi", splitData, true, 20)
    }

    override fun smartWarnNoContent(messageId: Int, type: Int): BleOrderModel {
        // Eight bytes with length 5: the content-free form of command 0x72 that
        // setSmartWarnCarryContent also uses.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0x72,0x80.toByte(),messageId.toByte(),type.toByte())
        return BleOrderModel("设置智能提醒",order)
    }

    override fun startZkOta(): BleOrderModel {
        // A fixed seven-byte frame on command 0x02.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x02,0x02,0x00)
        return BleOrderModel("开始中科定制OTA",order)
    }

    override fun switchSpeed(isOpen: Boolean): BleOrderModel {
        // The title and the on/off byte both follow isOpen. switchSpeed2 adds a type byte and so
        // uses length 5.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x04,0xFF.toByte(),0x87.toByte(),0x80.toByte(),
            if (isOpen) 1.toByte() else 0.toByte())
        val title = if (isOpen) "BLE高速传输" else "BLE低速传输"
        return BleOrderModel(title,order)
    }

    override fun switchSpeed2(isOpen: Boolean, type: Int): BleOrderModel {
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0x87.toByte(),0x80.toByte(),
            if (isOpen) 1.toByte() else 0.toByte(),type.toByte())
        val title = if (isOpen) "BLE高速传输2" else "BLE低速传输2"
        return BleOrderModel(title,order)
    }

    override fun switchWifiAP(isOpen: Boolean): BleOrderModel {
        // Open and close use different subcommands on command 0x33, 0x04 and 0x05, with no value
        // byte.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x33,if (isOpen) 0x04.toByte() else 0x05.toByte())
        return BleOrderModel((if (isOpen) "开启" else "关闭") + " 设备WIFI AP",order)
    }

    override fun switchWifiP2P(isOpen: Boolean): BleOrderModel {
        // Open and close use different subcommands on command 0x33, 0x0F and 0x10.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x33,if (isOpen) 0x0F.toByte() else 0x10.toByte())
        return BleOrderModel((if (isOpen) "开启" else "关闭") + " 设备WIFI P2P",order)
    }

    override fun switchWifiUdp(isOpen: Boolean): BleOrderModel {
        // The value byte is the inverse of isOpen: 1 when closing, 0 when opening.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x04,0x00,0x33,0x08,if (!isOpen) 1.toByte() else 0.toByte())
        return BleOrderModel((if (isOpen) "开启" else "关闭") + " 设备UDP",order)
    }

    override fun syncGpsData(time: Int): BleOrderModel {
        // Takes the first four bytes of BleUtil.intToBytes(time), in the order that method returns
        // them.
        val timeBytes = BleUtil.intToBytes(time)
        val order = byteArrayOf(0xEA.toByte(),0x00,0x07,0x00,0x1C,0x01,timeBytes[0],timeBytes[1],timeBytes[2],timeBytes[3])
        return BleOrderModel("同步gps运动数据",order)
    }

    override fun syncGpsLog(): BleOrderModel {
        // A fixed six-byte query on command 0x1B.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x1B,0x04)
        return BleOrderModel("同步gps log",order)
    }

    override fun syncMetGoal(met: Int): BleOrderModel {
        // The goal is split into two bytes: 600 gives 0x02,0x58.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0x9F.toByte(),0x06,(met / 256).toByte(),(met % 256).toByte())
        return BleOrderModel("同步梅脱目标值",order)
    }

    override fun syncSchedule(): BleOrderModel {
        // A fixed six-byte request on command 0x36.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x03,0x00,0x36,0x02)
        return BleOrderModel("发送同步日程",order)
    }

    override fun syncSleepApnea(timeInMillis: Long): BleOrderModel {
        // Only the date is sent, with the year as year − 2000.
        val date = DateModel(timeInMillis)
        val order = byteArrayOf(0xEA.toByte(),0x00,0x06,0x00,0x2A,0x01,(date.year - 2000).toByte(),
            date.month.toByte(),date.day.toByte())
        return BleOrderModel("同步睡眠呼吸暂停数据",order)
    }

    override fun syncSleepData(timeInMillis: Long): BleOrderModel {
        // Ten bytes with length 7. Index 6 stays 0, and the date fills bytes 7–9.
        val date = DateModel(timeInMillis)
        val order = ByteArray(10)
        order[0] = 0xAB.toByte()
        order[1] = 0x00
        order[2] = 0x07
        order[3] = 0xFF.toByte()
        order[4] = 0x52
        order[5] = 0x80.toByte()
        order[7] = (date.year - 2000).toByte()
        order[8] = date.month.toByte()
        order[9] = date.day.toByte()
        return BleOrderModel("下拉同步睡眠数据",order)
    }

    override fun synchronousRequest(syncType: Int, checkCrc: Int, newCrc: Int): BleOrderModel {
        // checkCrc takes one byte and newCrc two, giving ten bytes with length 7.
        val order = byteArrayOf(0xEA.toByte(),0x00,0x07,0x00,0x02,0x01,syncType.toByte(),checkCrc.toByte(),
            (newCrc / 256).toByte(),(newCrc % 256).toByte())
        return BleOrderModel("思澈手表同步请求",order)
    }

    override fun verifyFriendInfo(friendIndex: Int, checkResult: Int): BleOrderModel {
        // Eight bytes with length 5: friend index and check result.
        val order = byteArrayOf(0xAB.toByte(),0x00,0x05,0xFF.toByte(),0xC1.toByte(),0x02,friendIndex.toByte(),checkResult.toByte())
        return BleOrderModel("校验好友信息",order)
    }
}
