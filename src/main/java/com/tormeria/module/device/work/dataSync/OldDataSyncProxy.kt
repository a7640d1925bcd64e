/*
 * Turns raw integer lists from a device into stored health records, one public method per kind of
 * reading. Each method reads fixed positions from index 6 onward and logs the raw values. It drops
 * readings that fail its own check, stamps the rest with the current time cut to the minute, and
 * passes a HealthData to HiDataManager. Heart-rate paths also run a threshold or warning check,
 * and the single-reading paths for oxygen and heart rate post a DeviceEventMgr event. The class
 * keeps no state between calls except the log tag, so the methods can be called in any order.
 */
package com.tormeria.module.device.work.dataSync

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ap.AP_TASK_DIALY_DEVICE_HEART
import com.tormeria.commponent.module.data.HealthData
import com.tormeria.commponent.module.data.HiDataManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.health.HealthWarningListener
import com.tormeria.module.device.work.DeviceEventMgr

import java.util.Calendar

/**
 * 旧版设备数据代理类
 */
class OldDataSyncProxy {

    /**
     * Log tag shared by every method here.
     */
    private val TAG = "DataSyncMgr"

    /**
     * 当前时间（秒），秒和毫秒归零
     */
    private fun getCurrTime(): Long {
        // Cuts the time down to the whole minute, so readings taken in the same minute get the
        // same timestamp; for example, 10:15:42.318 becomes 10:15:00, returned as epoch seconds.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000
    }

    /**
     * 判断 心率异常
     */
    private fun handlerHRAbnormal(macAddress: String, time: Long, hrValue: Int) {
        // Settings are looked up per device address on each call, and nothing happens unless the
        // control flag equals 1.
        val deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(macAddress)
        if (deviceSettingModel.restingHrNotificationControl == 1) {
            val maxValue = deviceSettingModel.restingHrNotificationMaxVal
            val minValue = deviceSettingModel.restingHrNotificationMinVal

            // 心率高于阈值
            if (maxValue > 0 && hrValue >= maxValue) {
                HiDataManager.saveData(
                    HealthData.create(
                        10013,
                        time,
                        macAddress,
                        hrValue
                    )
                )
            }

            // 心率低于阈值
            if (minValue > 0 && hrValue < minValue) {
                HiDataManager.saveData(
                    HealthData.create(
                        10012,
                        time,
                        macAddress,
                        hrValue
                    )
                )
            }
        }
    }

    private fun isSameDay(time: Long): Boolean{
        // Both the given time and the current time are in seconds and are narrowed to Int before
        // the day comparison.
        return DateUtil.isSameDay(time.toInt(),(System.currentTimeMillis()/1000).toInt());
    }

    /**
     * 保存 当前 血氧
     */
    fun saveCurrentBO(mac: String, datas: MutableList<Int>) {
        // Reading index 6 throws if the list has fewer than seven entries, because no size check
        // comes first.
        val boValue = datas[6]
        LogUtils.i(TAG, "血氧 - 实时:$boValue")
        // Oxygen values below 60 are dropped; 60 itself is kept.
        if (boValue < 60) return
        val time = getCurrTime()
        HiDataManager.saveData(
            HealthData.create(
                10003,
                time,
                mac,
                boValue
            )
        )
    }

    /**
     * 保存 当前 血压
     */
    fun saveCurrentBP(mac: String, datas: MutableList<Int>) {
        val systolicPressure = datas[6]
        val diastolicPressure = datas[7]
        LogUtils.i(
            TAG,
            "血压 - 实时    systolicPressure = $systolicPressure    diastolicPressure = $diastolicPressure"
        )
        // A zero or negative value on either side drops the whole pair. createBP takes the
        // diastolic value before the systolic one.
        if (systolicPressure <= 0 || diastolicPressure <= 0) return
        val time = getCurrTime()
        HiDataManager.saveData(
            HealthData.createBP(
                10002,
                time,
                mac,
                diastolicPressure,
                systolicPressure,
                0
            )
        )
    }

    /**
     * 保存 当前 心率
     */
    fun saveCurrentHR(mac: String, datas: MutableList<Int>) {
        val hrValue = datas[6]
        LogUtils.i(TAG, "心率 - 实时:$hrValue")
        if (hrValue <= 0) return
        val time = getCurrTime()
        val healthData =
            HealthData.create(10001, time, mac, hrValue)
        HiDataManager.saveData(healthData)
        // Real-time heart rate goes through HealthWarningListener rather than the device threshold
        // check in handlerHRAbnormal.
        HealthWarningListener.checkWarningListener(healthData)
    }

    /**
     * 保存 一键测量 的数据
     */
    fun saveOnceKey(mac: String, datas: MutableList<Int>) {
        // Lists shorter than ten entries are ignored without a log, which protects the reads at
        // indices 6 to 9 below.
        if (datas.size < 10) return

        val hrValue = datas[6]
        val boValue = datas[7]
        val systolicPressure = datas[8]
        val diastolicPressure = datas[9]
        LogUtils.i(
            TAG,
            "一键测量:" +
                    "    heartRate = $hrValue" +
                    "    bloodOxygen = $boValue" +
                    "    systolicPressure = $systolicPressure" +
                    "    diastolicPressure = $diastolicPressure"
        )
        // All three readings share one timestamp. Each is saved or skipped on its own, so a zero
        // heart rate does not block oxygen or blood pressure.
        val time = getCurrTime()
        if (hrValue > 0) {
            HiDataManager.saveData(
                HealthData.create(
                    10001,
                    time,
                    mac,
                    hrValue
                )
            )
            //判断 心率异常
            handlerHRAbnormal(mac, time, hrValue)
        }

        if (boValue >= 60) {
            HiDataManager.saveData(
                HealthData.create(
                    10003,
                    time,
                    mac,
                    boValue
                )
            )
        }

        if (systolicPressure > 0 && diastolicPressure > 0) {
            HiDataManager.saveData(
                HealthData.createBP(
                    10002,
                    time,
                    mac,
                    diastolicPressure,
                    systolicPressure,
                    0
                )
            )
        }
    }

    /**
     * 保存 单次 血氧
     */
    fun saveSingleBO(mac: String, datas: MutableList<Int>) {
        val boValue = datas[6]
        LogUtils.i(TAG, "血氧 - 单次:$boValue")
        if (boValue < 60) return
        val time = getCurrTime()
        HiDataManager.saveData(
            HealthData.create(
                10003,
                time,
                mac,
                boValue
            )
        )
        // The event is sent only after the save, so anything listening can read the new record.
        DeviceEventMgr.send(EventType.TYPE_SINGLE_DATA, 10003)
    }

    /**
     * 保存 单次 血压
     */
    fun saveSingleBP(mac: String, datas: MutableList<Int>) {
        val systolicPressure = datas[6]
        val diastolicPressure = datas[7]
        LogUtils.i(
            TAG,
            "血压 - 单次    systolicPressure = $systolicPressure    diastolicPressure = $diastolicPressure"
        )
        // Only an exact zero skips saving; unlike saveCurrentBP, negative values pass through and
        // are stored.
        if (systolicPressure == 0 || diastolicPressure == 0) return
        val time = getCurrTime()
        HiDataManager.saveData(
            HealthData.createBP(
                10002,
                time,
                mac,
                diastolicPressure,
                systolicPressure,
                0
            )
        )
    }

    /**
     * 保存 单次 心率
     */
    fun saveSingleHR(mac: String, datas: MutableList<Int>) {
        val hrValue = datas[6]
        LogUtils.i(TAG, "心率 - 单次:$hrValue")
        if (hrValue == 0) return
        val time = getCurrTime()
        LogUtils.i(TAG, "保存的时间戳:$time")
        HiDataManager.saveData(
            HealthData.create(10001, time, mac, hrValue)
        )
        // The order is save, notify, threshold check, then task completion.
        DeviceEventMgr.send(EventType.TYPE_SINGLE_DATA, 10001)
        //判断 心率异常
        handlerHRAbnormal(mac, time, hrValue)
        // The saved timestamp is compared with today's date. The task completion call is skipped
        // when getApService returns null.
        if (isSameDay(time)) {
            LogUtils.i(TAG, "手表记录心率任务完成");
            ServiceManager.getApService()?.completeTask(AP_TASK_DIALY_DEVICE_HEART);
        }
    }

    /**
     * 保存 单次 免疫力
     */
    fun saveSingleIMM(mac: String, datas: MutableList<Int>) {
        var immValue = datas[6]
        LogUtils.i(TAG, "免疫力 - 单次:$immValue")
        // Values are clamped before the zero check, so 130 is saved as 100.
        immValue = if (immValue > 100) 100 else immValue
        if (immValue == 0) return
        val time = getCurrTime()
        HiDataManager.saveData(
            HealthData.create(
                10009,
                time,
                mac,
                immValue
            )
        )
    }

    /**
     * 保存 单次 体温
     */
    fun saveSingleTemperature(mac: String, datas: MutableList<Int>) {
        val temp1 = datas[6]
        val temp2 = datas[7]
        // The two integers are joined as text around a dot: 36 and 7 give 36.7, but 36 and 12 give
        // 36.12.
        var value = String.format("%s.%s", temp1, temp2).toFloat()
        LogUtils.i(TAG, "体温 - 单次   temp1 = $temp1    temp2 = $temp2")
        // Any value of 50 or above is replaced with 36.5. The value is zero, and skipped, only
        // when both parts are 0.
        value = if (value >= 50) 36.5f else value
        if (value == 0f) return
        val time = getCurrTime()
        HiDataManager.saveData(
            HealthData.create(
                10007,
                time,
                mac,
                value
            )
        )
    }

}
