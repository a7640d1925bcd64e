/*
 * Records phone steps from the hardware step counter and saves each increase as health data.
 * startRecordStep registers two listeners. The step-counter listener passes readings to
 * recordStep, and the accelerometer listener only stamps when the phone last moved. recordStep
 * keeps a per-day baseline in CacheManager, saves the difference between a new reading and that
 * baseline, then moves the baseline up to the reading. While the accelerometer is registered,
 * readings more than 5 s after the last movement are dropped.
 */
package com.tormeria.module.device.features

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.UserDataCalculate
import com.tormeria.commponent.module.data.HealthData
import com.tormeria.commponent.module.data.HiDataManager

object PhoneStepManager {
    private const val TAG = "PhoneStepManager"
    /**
     * Minimum gap in milliseconds between saved step records.
     */
    private const val RECORD_INTERVAL = 3 * 1000 // 步数记录间隔 3s
    /**
     * The current date as yyMMdd is appended, giving one baseline key per day.
     */
    private const val CACHE_KEY = "phone_day_first_step_"
    private var recordTime: Long = 0
    private val mStepCounter: MyStepCounter
    private val mAccelerometer: MyAccelerometer
    private var isOpenStep = false
    private var isOpenAcc = false
    /**
     * startRecordStep returns at once while this is true, and it starts as true.
     */
    private var isClose = true

    init {
        mStepCounter = MyStepCounter()
        mAccelerometer = MyAccelerometer()
    }

    private class MyStepCounter : SensorEventListener {
        var lastTime: Long = 0
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_STEP_COUNTER) {
                val values = event.values
                if (values == null || values.size == 0) return
                val step = event.values[0].toInt()
                val currtimeMillis = System.currentTimeMillis()
                // lastTime changes on every event, so a reading is passed on only when more than
                // 1000 ms have gone by since the previous event, not since the previous forwarded
                // one.
                if (currtimeMillis - lastTime > 1000) {
                    LogUtils.d(TAG, "Sensor step: $step")
                    recordStep(step)
                }
                lastTime = currtimeMillis
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, i: Int) {}
    }

    private class MyAccelerometer : SensorEventListener {
        var lastTime: Long = 0
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val values = event.values
                if (values == null || values.size == 0) return
                val x: Float = event.values[0]
                val y: Float = event.values[1]
                // Counts as movement when x or y acceleration exceeds 5 (m/s² in Android's units);
                // z is not checked.
                if (x > 5 || y > 5) {
                    lastTime = System.currentTimeMillis()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, i: Int) {}
    }

    private fun getDayLastStep(): Int {
        val key = CACHE_KEY + DateUtil.toString(System.currentTimeMillis(), "yyMMdd")
        return CacheManager.getInt(key)
    }

    private fun recordStep(step: Int) {
        if (!UserDao.hasLogin()) {
            LogUtils.i(TAG, "user is need to login")
            return
        }
        // This check applies only when the accelerometer listener registered; otherwise every
        // reading gets past it.
        if (isOpenAcc && System.currentTimeMillis() - mAccelerometer.lastTime > 5000) {
            LogUtils.i(TAG,"加速度传感器运动时间相差超5s 判断手机当前未动")
            return
        }
        // Readings within 3 s of the last saved record are skipped without touching the baseline.
        if (System.currentTimeMillis() - recordTime > RECORD_INTERVAL) {

            // 1. 获取当天上一次记录的步数
            val preDayStep = getDayLastStep()
            // 0 means no baseline for today, so the day's first reading only sets the baseline and
            // saves no steps.
            if (preDayStep == 0) {
                LogUtils.i(TAG, "recordStep first step: $step")
                saveDayLastStep(step)
                return
            }
            // 2. 计算当前步数差
            val count = step - preDayStep
            // The step counter counts since boot, so a reading below the baseline (e.g. after a
            // reboot) resets the baseline instead of saving a negative count.
            when {
                count < 0 -> {
                    LogUtils.i(TAG, "count < 0 reset day step $step")
                    saveDayLastStep(step)
                    return
                }
                count == 0 -> return
                else -> {
                    LogUtils.d(TAG, "preStep: $preDayStep, currStep: $step, count: $count")
                }
            }
            // Example: baseline 5000 and reading 5120 give count 120; 120 steps are saved and 5120
            // becomes the new baseline.
            recordTime = System.currentTimeMillis()
            saveDayLastStep(step)
            // 3. 保存数据
            val step = HealthData.createStep(
                10000,
                DateUtil.timeHourSection(System.currentTimeMillis()/1000),
                "Phone", "Phone",
                count,
                UserDataCalculate.getKcal(count).toInt()
            )
            HiDataManager.saveData(step)
        }
    }

    private fun saveDayLastStep(step: Int) {
        val key = CACHE_KEY + DateUtil.toString(System.currentTimeMillis(), "yyMMdd")
        CacheManager.saveInt(key, step)
    }

    fun startRecordStep() {
        if (isClose) return
        // Repeat calls stop here once the step listener is registered, so listeners are not added
        // twice.
        if (isOpenStep) {
            LogUtils.d(TAG, "startRecordStep isOpenSuccess = true")
            return
        }
        // From Android 10, reading the step counter needs the ACTIVITY_RECOGNITION runtime
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !PermissionsManager.checkPermission(Manifest.permission.ACTIVITY_RECOGNITION)
        ) {
            LogUtils.w(TAG, "startRecordStep not permissions")
            return
        }
        val mSensorManager = BaseApplication.getContext()
            .getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val countSensor: Sensor? =
            mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (countSensor == null) {
            LogUtils.w(TAG, "startRecordStep countSensor is null")
            return
        }
        // isOpenStep stays false if registration fails, so a later call can try again.
        isOpenStep = mSensorManager.registerListener(
            mStepCounter,
            countSensor,
            SensorManager.SENSOR_DELAY_FASTEST
        )
        LogUtils.i(TAG, "startRecordStep isOpenStep: $isOpenStep")

        val accelerometer: Sensor? =
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer != null) {
            isOpenAcc = mSensorManager.registerListener(
                mAccelerometer,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL
            )
            LogUtils.w(TAG, "startRecordStep isOpenAcc: $isOpenAcc")
        } else {
            // Without an accelerometer, recordStep skips the movement check.
            isOpenAcc = false
            LogUtils.w(TAG, "startRecordStep accelerometer is null")
        }
    }
}
