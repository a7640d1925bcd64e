/*
 * Turns decoded health frames from a wearable into stored health records, and fills in some
 * derived values the device does not send. Each public method takes one frame as an Int list with
 * a shared header: year offset from 2000 at index 6, then month, day, hour and minute. It rebuilds
 * an epoch-seconds timestamp with getTime and drops records older than the window that isIgnore
 * allows. It then saves values through HiDataManager and marks daily tasks done when the record is
 * from today. Heart-rate frames also run the resting-HR alert check and generate synthetic 10004
 * and 10006 records.
 */
package com.tormeria.module.device.work.dataSync

import com.tormeria.common.network.entity.sport.SportUploadRecordResponse
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.TimeUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.common.storage.UserDao
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.NumberUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ap.AP_TASK_DIALY_DEVICE_HEART
import com.tormeria.commponent.module.ap.AP_TASK_DIALY_DEVICE_SLEEP
import com.tormeria.commponent.module.ap.AP_TASK_DIALY_DEVICE_SPORT
import com.tormeria.commponent.module.data.HealthConfig
import com.tormeria.commponent.module.data.HealthData
import com.tormeria.commponent.module.data.HiDataManager
import com.tormeria.commponent.module.data.SportData
import java.util.ArrayList
import java.util.Calendar

/**
 * description ：数据同步管理类
 */
class DataSyncProxy {
    private val TAG = "DataSyncMgr"

    /**
     * Maps an hour of day to the last hour of the band that contains it, e.g. 9 or 10 gives 10 and
     * 13 to 15 gives 15. Hours below 0 or at 22 and above fall to 24. inertBs uses it to decide
     * how long a stored 10004 reading stays a valid base.
     */
    private fun getRangeMax(hour: Int): Int {
        return when {
            (0 <= hour) and (hour < 9) -> 8
            (9 <= hour) and (hour < 11) -> 10
            (11 <= hour) and (hour < 13) -> 12
            (13 <= hour) and (hour < 16) -> 15
            (16 <= hour) and (hour < 19) -> 18
            (19 <= hour) and (hour < 22) -> 21
            else -> 24
        }
    }

    /**
     * Builds a local-time timestamp in epoch seconds with the milliseconds cleared. month is
     * 1-based here and becomes Calendar's 0-based month, so month 3 sets Calendar.MONTH to 2.
     */
    private fun getTime(
        year: Int, month: Int, day: Int, hour: Int, min: Int, second: Int = 0
    ): Long {
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = year
        cal[Calendar.MONTH] = month - 1
        cal[Calendar.DAY_OF_MONTH] = day
        cal[Calendar.HOUR_OF_DAY] = hour
        cal[Calendar.MINUTE] = min
        cal[Calendar.SECOND] = second
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis / 1000
    }

    /**
     * 处理静心时心率异常通知提醒
     */
    private fun handlerHRAbnormal(mac: String, timestamp: Long, heartRate: Int) {
        // Alerts are off unless the device setting equals exactly 1. A threshold of 0 or less
        // turns that side off. The high check is inclusive and the low check is exclusive, so with
        // max 100 a rate of 100 saves a 10013 record.
        val settingModel = DeviceSettingDao.getDeviceSettingModel(mac)
        if (settingModel.restingHrNotificationControl != 1) {
            return
        }
        val highHR = settingModel.restingHrNotificationMaxVal
        val lowHR = settingModel.restingHrNotificationMinVal
        if (highHR > 0 && heartRate >= highHR) {
            HiDataManager.saveData(
                HealthData.create(10013, timestamp, mac, heartRate)
            )
        }
        if (lowHR > 0 && heartRate < lowHR) {
            HiDataManager.saveData(
                HealthData.create(10012, timestamp, mac, heartRate)
            )
        }
    }

    /**
     * Creates one synthetic 10004 value next to a heart-rate reading. It works from the last 10004
     * record stored under the mac "Phone", and the save happens later in an async query callback.
     * fromHourTime is only logged.
     */
    private fun inertBs(time: Long, mac: String, fromHourTime: Boolean) {
        var finalLyTime = time
        val startTime = time
        LogUtils.i(TAG, "inertBs== start time: " + startTime + "  :" + TimeUtils.millis2String(startTime * 1000) + "  :fromHourTime:" + fromHourTime)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime * 1000
        // currentHour is read before the alignment below. For a reading at 14:55 the band rules
        // therefore use hour 14, while the record itself is stored at 15:00.
        val currentHour = calendar[Calendar.HOUR_OF_DAY]
        val currentMin = calendar[Calendar.MINUTE]
        LogUtils.i(TAG, "inertBs== hour : $currentHour, min: $currentMin")
        //不在整点的测量，距下一整点10分钟内时对齐到下一整点，否则不补测量值
        if (currentMin != 0) {
            if (currentMin < 50) return
            // Calendar is lenient, so minute 60 rolls into the next hour: 14:52 becomes 15:00 and
            // the seconds stay as they were. Minutes 1 to 49 return before any query, so nothing
            // is inserted for them.
            calendar[Calendar.MINUTE] = 60
            finalLyTime = calendar.timeInMillis / 1000
        }
        LogUtils.i(TAG, "inertBs== finalLyTime : $finalLyTime")

        // Queries only the single latest 10004 record for mac "Phone", over the whole span from 0
        // to now.
        val config =
                HealthConfig.Builder(10004).setStartTime(0).setEndTime(System.currentTimeMillis() / 1000).setLimit(1).setMac("Phone").build()
        HiDataManager.queryData(config, object : BaseCallback<List<HealthData>>() {
            override fun callback(code: Int, dataList: List<HealthData>) {
                val defaultValue = 7.0
                // The default range is 4.4 to 10.0. Hours up to 8, hours 11 and 12, and hours 16
                // to 18 use an upper bound of 7.0 instead.
                var max = if (currentHour > 8 && currentHour !in 11..12 && currentHour !in 16..18) 10.0 else defaultValue
                var min = 4.4
                if (CollectionUtils.isNotEmpty(dataList)) {
                    val history = dataList[0]
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = history.time * 1000
                    val historyHour = calendar.get(Calendar.HOUR_OF_DAY)
                    val rangeMax = getRangeMax(historyHour)
                    // The stored value becomes the base only when the current hour is after the
                    // record's hour, within its band, and on the same day as the aligned time.
                    // Example: a 6.0 record at 9:20 with current hour 10 gives rangeMax 10 and a
                    // range of 5.5 to 6.5. If the current hour is 11, the default range is used.
                    var minVal = currentHour > historyHour && currentHour <= rangeMax
                    minVal = minVal and DateUtil.isSameDay(finalLyTime.toInt(), history.time.toInt())
                    if (minVal) {
                        LogUtils.i(TAG, "inertBs in time range")
                        val baseOxygen = history.getValueF().toDouble()
                        max = baseOxygen + 0.5
                        min = baseOxygen - 0.5
                    }
                }
                LogUtils.i(TAG, "inertBs max: $max min: $min")
                // Draws a uniform random number in [min, max) and formats it to one decimal place
                // before saving.
                val value = NumberUtils.formatNumber(Math.random() * (max - min) + min, 1)
                LogUtils.i(TAG, "inertBs value: $value")

                HiDataManager.saveData(HealthData.create(10004, finalLyTime, mac, value))
            }
        })
    }

    /**
     * Only runs for devices without local pressure support; devices that support it report
     * pressure through savePressure instead.
     */
    private fun inertPressure(time: Long, mac: String, heartRate: Int) {
        if (DeviceLocalSupports.isSupportPressure(mac)) return
        val startTime = time * 1000
        LogUtils.i(TAG, "inertPressure time: $time  :" + TimeUtils.millis2String(startTime) + "  ,heartRate: " + heartRate)
        //（1）心率＜40   压力0（2）40≤心率≤79   压力=心率-30（3）心率≥80    压力=心率-40（4）心率≥140 压力99
        val fatigue = when {
            // Example mapping: a rate of 60 gives 30, 100 gives 60, 140 gives 99 and 39 gives 0.
            // Every rate of 40 or more gives a positive value, so a record is skipped only for
            // rates below 40.
            heartRate > 139 -> 99
            heartRate < 40 -> 0
            heartRate <= 79 -> heartRate - 30
            else -> heartRate - 40
        }
        if (fatigue > 0) {
            // The synthetic value is stored at the top of the reading's hour, so a reading at
            // 14:37 is stored at 14:00.
            val cal = Calendar.getInstance()
            cal.timeInMillis = startTime
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            val t = cal.timeInMillis / 1000
            LogUtils.i(TAG, "inertPressure t: " + t + "  :" + TimeUtils.millis2String(t * 1000) + ", fatigue: " + fatigue)
            HiDataManager.saveData(
                    HealthData.create(10006, t, mac, fatigue)
            )
        }
    }

    /**
     * The retention window in days comes from the cached "old_file_health" setting, 7 by default.
     * It counts back from the start of today, so with 7 a record timed before midnight seven days
     * ago returns true and is dropped.
     */
    private fun isIgnore(time: Long): Boolean {
        val ignoreDay = CacheManager.getInt("old_file_health", 7)
        val today = DateUtil.getDayStartTime()
        return time < DateUtil.addDay(today * 1000, -ignoreDay) / 1000
    }

    //判断是否是当天
    private fun isSameDay(timestamp: Long): Boolean {
        // Both sides are cast to Int seconds before DateUtil compares the calendar day against
        // now.
        return DateUtil.isSameDay(
                timestamp.toInt(),
                (System.currentTimeMillis() / 1000).toInt()
        )
    }

    // 实时数据上报_上报设备当前步数和卡路里、近一小时心率、血氧、血压值
    fun hourlyMeasure1(mac: String, datas: List<Int>) {
        // The device sends a two-digit year. Any year later than the phone's current year is
        // clamped to it.
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        // Steps and calories are three bytes each, high byte first: 0x00, 0x12, 0x34 gives 4660.
        val step = (datas[10] shl 16) + (datas[11] shl 8) + datas[12]
        val kCal = (datas[13] shl 16) + (datas[14] shl 8) + datas[15]
        val hr = datas[16]
        val bsOxyglen = datas[17]
        val sspData = datas[18]
        val szyData = datas[19]
        //压力值计算(计算规则和详情参照心率相关注释)
        val pressure = when {
            hr > 139 -> 99
            hr < 40 -> 0
            hr <= 79 -> hr - 30
            else -> hr - 40
        }
        val time = getTime(year, month, day, hour, 0)
        LogUtils.i(
                TAG,
                "整点测量:    步数:$step    卡路里:$kCal    心率:$hr    血氧:$bsOxyglen     收缩压" + sspData + "舒张压" + szyData + "    压力：" + pressure + "     " + year + "-" + month + "-" + day + " " + hour
        )
        // The retention check runs after parsing and logging, so old frames are still logged but
        // nothing is saved.
        if (isIgnore(time)) return
        val list = ArrayList<HealthData>()
        if (step > 0) {
            // Steps are stored one hour before the reported hour, e.g. a frame for 15:00 stores
            // its steps and calories at 14:00.
            val dateTime = DateUtil.addHour(getTime(year, month, day, hour, 0), -1)
            LogUtils.i(TAG, "整点测量步数格式化时间: " + DateUtil.toString(1000 * dateTime, "yyyy-MM-dd HH:mm:ss"))
            val name = DeviceDao.getDevice(mac)?.name ?: ""
            list.add(
                    HealthData.createStep(
                            10000,
                            dateTime,
                            mac,
                            name,
                            step,
                            kCal
                    )
            )
        }
        // Every step in this branch keys off a positive rate: the alert check, daily heart task
        // and synthetic 10004 value all happen here. inertBs saves on its own, asynchronously, and
        // not through this batch.
        if (hr > 0) {
            list.add(HealthData.create(10001, time, mac, hr))
            handlerHRAbnormal(mac, time, hr)
            if (isSameDay(time)) {
                LogUtils.i(TAG, "手表记录心率任务完成")
                ServiceManager.getApService()?.completeTask(AP_TASK_DIALY_DEVICE_HEART)
            }
            inertBs(time, mac, true)
        }
        // Readings of 60 or below are not kept as 10003; saveMeasureBO uses the same cutoff.
        if (bsOxyglen > 60) {
            list.add(HealthData.create(10003, time, mac, bsOxyglen))
        }
        if (sspData > 0 && szyData > 0) { //收缩压大于0，舒张也应该大于0
            // createBP receives the second value (index 19) before the first (index 18);
            // saveMeasureBP passes them in the same order.
            list.add(HealthData.createBP(10002, time, mac, szyData, sspData, 0))
        }
        if (pressure > 0) {
            // Computed pressure is stored only for devices without pressure support, the opposite
            // case to savePressure.
            if (!DeviceLocalSupports.isSupportPressure(mac)) {
                list.add(HealthData.create(10006, time, mac, pressure))
            }
        }
        // Collects all values into one list so they are saved in a single call, and skips the call
        // when every value was filtered out.
        if (!list.isNullOrEmpty()) {
            HiDataManager.saveData(list)
        }
    }

    // 实时数据上报_整点测量值 2、上报设备整点钟的体温、免疫力
    fun hourlyMeasure2(mac: String, datas: List<Int>) {
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        var imData = datas[10]
        //免疫力有效值为0-100。(设备返回的值大于这个值就把他设置为100)
        if (imData > 100) imData = 100
        val tvData1 = datas[11]
        val tvData2 = datas[12]
        val time = getTime(year, month, day, hour, 0)
        LogUtils.i(TAG, "整点测量体温、免疫力:    免疫力:$imData    体温整数:$tvData1    体温小数:$tvData2    $year-$month-$day $hour")
        if (isIgnore(time)) return
        //保存体温、免疫力
        var temperature = String.format("%s.%s", tvData1, tvData2).toFloat()
        if (temperature >= 50) temperature = 36.5f
        if (temperature != 0f) {
            HiDataManager.saveData(
                    HealthData.create(10007, time, mac, temperature)
            )
        }
        if (imData != 0) {
            HiDataManager.saveData(
                    HealthData.create(10009, time, mac, imData)
            )
        }
    }

    // 计步数据{步数、卡路里、当前（睡眠、运动）时长}
    fun saveCurrentStep(mac: String, bytes: ByteArray, datas: List<Int>) {
        // Needs at least 16 entries for steps, calories and both sleep fields. The later fields
        // are read only when the frame is long enough.
        if (datas.size < 16) return
        val cal = Calendar.getInstance()
        // The record is timed to the phone's current hour, not to a device time. Milliseconds are
        // not cleared, but the value is divided down to seconds.
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        val time = cal.timeInMillis / 1000
        val step = (datas[6] shl 16) + (datas[7] shl 8) + datas[8]
        val calorie = (datas[9] shl 16) + (datas[10] shl 8) + datas[11]

        // 分钟数发*60000转换成毫秒
        val shallowSleep = (datas[12] * 60 + datas[13]) * 60000.toLong()
        val deepSleep = (datas[14] * 60 + datas[15]) * 60000.toLong()
        val sleepTime = shallowSleep + deepSleep
        val soberCount = if (datas.size > 16) datas[16] else 0
        // Sport time is decoded from the raw bytes starting at offset 17 with BleUtil, not from
        // the Int list. Both cached values are overwritten on every frame, with 0 when the fields
        // are absent.
        val sportTime = if (datas.size >= 18) BleUtil.bytesToInt(BleUtil.subBytes(bytes, 17, 2)) else 0
        val sportCount = if (datas.size > 19) datas[19] else 0
        CacheManager.saveInt("sportTime", sportTime)
        CacheManager.saveInt("sportCount", sportCount)
        LogUtils.i(
                TAG, "当前计步、卡路里、睡眠值:    step = " + step
                + "    kacl = " + calorie + "    shallowSleep = " + shallowSleep + "    deepSleep = " + deepSleep + "    sleepTime = "
                + sleepTime + "    soberCount = " + soberCount + "  time：" + TimeUtils.millis2String(time * 1000)
        )
        // Saves the running totals under the current hour, so later frames in the same hour carry
        // the same timestamp.
        if (step > 0) {
            val name = DeviceDao.getDevice(mac)?.name ?: ""
            HiDataManager.saveData(
                    HealthData.createStep(10000, time, mac, name, step, calorie)
            )
            if (isSameDay(time)) {
                LogUtils.i(TAG, "运动任务完成")
                ServiceManager.getApService()?.completeTask(AP_TASK_DIALY_DEVICE_SPORT)
            }
        }
    }

    // 手环点击测量返回血氧数据
    fun saveMeasureBO(mac: String, datas: List<Int>) {
        // On-demand measurement frames share one layout: minute at index 10 and the value from
        // index 11 on. Unlike hourly frames, these keep the real minute.
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val time = getTime(year, month, day, hour, min)
        val data = datas[11]
        LogUtils.i(TAG, "血氧 - 用户在手环点击测量返回来的数据:" + data + "    " + year + "-" + month + "-" + day + " " + hour + ":" + min)
        if (isIgnore(time)) return
        // Blood-oxygen readings of 60 or below are discarded.
        if (data > 60) {
            HiDataManager.saveData(
                HealthData.create(10003, time, mac, data)
            )
        }
    }

    // 手环点击测量返回血压数据
    fun saveMeasureBP(mac: String, datas: List<Int>) {
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val time = getTime(year, month, day, hour, min)
        val sspData = datas[11]
        val szyData = datas[12]
        LogUtils.i(TAG, "血压 - 用户在手环点击测量返回来的数据:收缩压" + sspData + "舒张压" + szyData + "    " + year + "-" + month + "-" + day + " " + hour + ":" + min)
        if (isIgnore(time)) return
        // Saved only when both pressure values are nonzero. Argument order matches hourlyMeasure1.
        if (sspData != 0 && szyData != 0) { //收缩压和舒张压都不为0
            HiDataManager.saveData(
                HealthData.createBP(
                    10002,
                    time,
                    mac,
                    szyData,
                    sspData,
                    0
                )
            )
        }
    }

    // 手环点击测量返回心率数据
    fun saveMeasureHR(mac: String, datas: List<Int>) {
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val time = getTime(year, month, day, hour, min)
        val data = datas[11]
        LogUtils.i(TAG, "心率 - 用户在手环点击测量返回来的数据:$data    $year-$month-$day $hour:$min")
        if (isIgnore(time)) return
        // A zero rate saves nothing. Any other value is stored, checked against the alert
        // thresholds, and used for a synthetic 10004 value (only when the minute is 0 or 50 and
        // up) and an inferred pressure (only for devices without pressure support).
        if (data != 0) {
            HiDataManager.saveData(HealthData.create(10001, time, mac, data))
            handlerHRAbnormal(mac, time, data)
            inertBs(time, mac, false)
            inertPressure(time, mac, data)

            if (isSameDay(time)) {
                LogUtils.i(TAG, "手表记录心率任务完成")
                ServiceManager.getApService()?.completeTask(AP_TASK_DIALY_DEVICE_HEART)
            }
        }
    }

    // 手环点击测量返回免疫力数据
    fun saveMeasureIMM(mac: String, datas: List<Int>) {
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val time = getTime(year, month, day, hour, min)
        var data = datas[11]
        //免疫力有效值为0-100。(设备返回的值大于这个值就把他设置为100)
        if (data > 100) data = 100
        LogUtils.i(TAG, "免疫力 - 用户在手环点击测量返回来的数据:$data    $year-$month-$day $hour:$min")
        if (isIgnore(time)) return
        if (data != 0) {
            HiDataManager.saveData(HealthData.create(10009, time, mac, data))
        }
    }

    // 手环点击测量返回体温数据
    fun saveMeasureTemperature(mac: String, datas: List<Int>) {
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val time = getTime(year, month, day, hour, min)
        val tvData1 = datas[11]
        val tvData2 = datas[12]
        LogUtils.i(TAG, "体温 - 用户在手环点击测量返回来的数据:体温整数" + tvData1 + "体温小数" + tvData2 + "    " + year + "-" + month + "-" + day + " " + hour + ":" + min)
        if (isIgnore(time)) return
        // Uses the same whole-and-fraction join and the same 50-degree replacement as
        // hourlyMeasure2.
        var temperature = String.format("%s.%s", tvData1, tvData2).toFloat()
        if (temperature >= 50) temperature = 36.5f
        if (temperature != 0f) {
            HiDataManager.saveData(HealthData.create(10007, time, mac, temperature))
        }
    }

    // 返回实时压力数据
    fun savePressure(mac: String, datas: List<Int>) {
        // Accepts only devices with pressure support and frames of at least 12 entries; otherwise
        // pressure comes from the heart-rate paths.
        if (!DeviceLocalSupports.isSupportPressure(mac) || datas.size < 12) {
            return
        }
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val pressure = datas[11]
        LogUtils.i(TAG, "压力数据: $year-$month-$day $hour:$min = $pressure")
        val time = getTime(year, month, day, hour, min)

        if (isIgnore(time)) return
        if (pressure > 0) {
            HiDataManager.saveData(
                    HealthData.create(10006, time, mac, pressure)
            )
        }
    }

    // 睡眠记录
    fun saveSleep(mac: String, bytes: ByteArray, datas: List<Int>) {
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val sleep_type = datas[11]
        // Duration is decoded from the raw bytes starting at offset 12 with BleUtil, while the
        // type still comes from the Int list.
        val sleep_duration = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 12, 2))
        val time = getTime(year, month, day, hour, min)
        LogUtils.i(TAG, "睡眠时间记录：sleepType:$sleep_type  sleepDuration:$sleep_duration    $year-$month-$day $hour:$min")
        if (isIgnore(time)) return
        // Only durations from 1 to 719 are stored; 0 and 720 or more are dropped without a record.
        if (sleep_duration in 1..719) { //持续时间大于0小于720
            val name = DeviceDao.getDevice(mac)?.name ?: ""
            HiDataManager.saveData(
                    HealthData.createSleep(
                            10005,
                            time,
                            mac,
                            name,
                            sleep_type,
                            sleep_duration
                    )
            )
            if (isSameDay(time)) {
                LogUtils.i(TAG, "手表记录睡眠任务完成")
                ServiceManager.getApService()?.completeTask(AP_TASK_DIALY_DEVICE_SLEEP)
            }
        }
    }

    // 睡眠呼吸暂停
    fun saveSleepApnea(mac: String, datas: List<Int>) {
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val min = datas[10]
        val second = datas[11]
        // This is the only frame that carries seconds, at index 11, so events within the same
        // minute keep separate timestamps.
        val time = getTime(year, month, day, hour, min, second)
        LogUtils.i(TAG, "睡眠呼吸暂停 $year-$month-$day $hour:$min:$second")
        if (isIgnore(time)) return
        // Each frame is stored as one event with value 1.
        HiDataManager.saveData(
                HealthData.create(10014, time, mac, 1)
        )
    }

    // 运动记录 3.0
    fun saveSport(mac: String, bytes: ByteArray, datas: List<Int>) {
        // The sport type is read from index 5, just before the shared date header.
        val type = datas[5]
        var year = datas[6] + 2000
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        if (year > currentYear) year = currentYear
        val month = datas[7]
        val day = datas[8]
        val hour = datas[9]
        val minute = datas[10]
        val timestamp = getTime(year, month, day, hour, minute)
        // Duration, steps and calories are two-byte fields decoded from the raw bytes at offsets
        // 11, 13 and 15. Distance and heart rate come from the Int list.
        val duration = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 11, 2))
        val step = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 13, 2))
        val kcal = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 15, 2))
        val kmData = datas[17]
        val mData = datas[18]
        val heart = if (datas.size > 19) datas[19] else 0
        // Whole kilometres plus tens of metres: km 3 and field 25 give 3250 metres.
        var distance = kmData * 1000 + mData * 10 //单位:米
        //以下运动类型不保存距离
        if (type == 22 || type == 46 || type == 47) {
            distance = 0
        }
        LogUtils.i(TAG,
                "运动模式3.0    type = " + type + "    timestamp = "
                        + timestamp + "    duration = " + duration + "    step = " + step + "    kcal = " + kcal + "    distance = "
                        + distance + "  heart = " + heart)
        if (isIgnore(timestamp)) return
        // With no logged-in user the record is built with user id 0, and with an unknown device
        // the name is empty.
        val userId = UserDao.getUser()?.uid ?: 0
        val name = DeviceDao.getDevice(mac)?.name ?: ""
        val data = SportData().create(userId, mac, type, timestamp, duration, step, kcal, distance, name, heart)
        // The daily sport task is completed before the upload starts, and it does not depend on
        // the upload's result.
        if (duration > 0 && timestamp > 0) { //所有运动模式中运动时间和运动数据开始时间是必须的
            if (isSameDay(timestamp)) {
                LogUtils.i(TAG, "运动任务完成")
                ServiceManager.getApService()?.completeTask(AP_TASK_DIALY_DEVICE_SPORT)
            }
            // The upload result and code are ignored, so a failed upload leaves no trace here.
            HiDataManager.uploadSportData(data, object : BaseCallback<SportUploadRecordResponse?>() {
                override fun callback(code: Int, result: SportUploadRecordResponse?) {
                }
            })
        }
    }

}
