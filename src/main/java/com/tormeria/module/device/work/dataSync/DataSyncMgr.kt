/*
 * Runs a data sync with the last connected device and routes the records it sends into storage.
 * startSyncData reads that device's last sync time from the cache and sends three sync orders.
 * Each save call queues its work on one JobQueue and hands it to dataProxy or oldProxy; most
 * dataProxy saves also restart a 3-second main-thread timer that sends TYPE_SYNC_OVER once data
 * stops arriving. The listener registered in init chains a sleep sync after a successful write
 * and, on a sync-over whose result is not -1, stores currSyncTime as the device's new last sync
 * time.
 */
package com.tormeria.module.device.work.dataSync

import android.os.Handler
import android.os.Looper
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.JobQueue
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.device.work.DeviceEventMgr
import kotlin.jvm.JvmStatic

object DataSyncMgr {

    /**
     * Every save method below submits its work here rather than saving on the calling thread.
     */
    private val queue: JobQueue = JobQueue()
    private const val TAG = "DataSyncMgr"

    private const val SYNC_TIME_KEY = "device_last_sync_time_"
    /**
     * Start time of the sync in progress; it is written to the cache only when a sync-over without
     * result -1 arrives, so a failed sync leaves the stored time unchanged.
     */
    private var currSyncTime = 0L

    private val dataProxy = DataSyncProxy()

    private val oldProxy = OldDataSyncProxy()

    @JvmStatic
    fun startSyncData() {

        val lastMac = DeviceDao.getLastDeviceMac()
        // The key is the prefix plus the MAC, e.g. "device_last_sync_time_AA:BB"; each device
        // keeps its own last sync time.
        val lastTime = CacheManager.getLong("$SYNC_TIME_KEY$lastMac")
        // Set before the device lookup and product check, so it changes even when no sync orders
        // are sent.
        currSyncTime = System.currentTimeMillis()
        DeviceDao.getDevice(lastMac)?.apply {
            // Product id 11 and sleep-sound devices get no sync orders.
            if (11 == productId || isSleepSound) return
            LogUtils.i(TAG, "startSyncData lastTime: $lastTime")
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().setSyncDataHr(lastTime))
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().syncSleepApnea(lastTime))
            // GPS data is requested from 0, not from lastTime.
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().syncGpsData(0))
        }
    }

    private val listener = object : OnEventListener {
        override fun onEvent(eventType: EventType, result: Int, value: Any?) {
            if (eventType == EventType.TYPE_DEVICE_WRITE) {
                // For write events, value is read as the order label and result 0 counts as
                // success.
                handlerWrite(value as String, result == 0)
            } else if (eventType == EventType.TYPE_SYNC_OVER && result != -1) {       //最后一次更新同步
                val lastMac = DeviceDao.getLastDeviceMac()
                CacheManager.saveLong("$SYNC_TIME_KEY$lastMac", currSyncTime)
            }
        }
    }

    init {
        ServiceManager.getDeviceService().registerListener(
            listener,
            EventType.TYPE_DEVICE_WRITE, EventType.TYPE_SYNC_OVER
        )
    }

    /**
     * On success of the first label it requests sleep data from one day ago and arms the timer. On
     * failure it sends sync-over with -1 at once, which ends the sync without saving a time. A
     * failure of the second label also clears any pending timer, so no later successful sync-over
     * follows it.
     */
    private fun handlerWrite(order: String, isSuccess: Boolean) {
        if (order == "下拉同步时间数据2.0") {
            if (!isSuccess) {
                DeviceEventMgr.send(EventType.TYPE_SYNC_OVER, -1)
                return
            }
            val newStartTime =
                DateUtil.addDay(System.currentTimeMillis(), -1)
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().syncSleepData(newStartTime))
            postOverDelay()
        } else if (order == "下拉同步睡眠数据") {
            if (!isSuccess) {
                mHandler.removeCallbacksAndMessages(null)
                DeviceEventMgr.send(EventType.TYPE_SYNC_OVER, -1)
                return
            }
            postOverDelay()
        }
    }

    /**
     * Bound to the main looper, so the delayed sync-over is sent on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    @Synchronized
    fun postOverDelay() {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            DeviceEventMgr.send(EventType.TYPE_SYNC_OVER)
        }, 3000)
    }

    //综合体温
    @JvmStatic
    fun saveMeasureTemperature(mac: String, datas: MutableList<Int>) {
        // Only the save goes to the queue; the timer is reset right away on the caller's thread,
        // not after the save finishes.
        queue.submit {
            dataProxy.saveMeasureTemperature(mac, datas)
        }
        postOverDelay()
    }

    //综合血压
    @JvmStatic
    fun saveMeasureBP(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.saveMeasureBP(mac, datas)
        }
        postOverDelay()
    }

    //综合IMM
    @JvmStatic
    fun saveMeasureIMM(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.saveMeasureIMM(mac, datas)
        }
        postOverDelay()
    }

    //综合心率
    @JvmStatic
    fun saveMeasureHR(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.saveMeasureHR(mac, datas)
        }
        postOverDelay()
    }

    //综合血氧
    @JvmStatic
    fun saveMeasureBO(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.saveMeasureBO(mac, datas)
        }
        postOverDelay()
    }

    //按键测量 残留问题接口
    @JvmStatic
    fun saveOnceKey(mac: String, datas: MutableList<Int>) {
        // oldProxy saves never touch the timer, so they neither extend nor end a sync.
        queue.submit {
            oldProxy.saveOnceKey(mac, datas)
        }
    }

    //实时数据 心率 残留问题
    @JvmStatic
    fun saveCurrentHR(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveCurrentHR(mac, datas)
        }
    }

    //实时数据 血压 残留问题
    @JvmStatic
    fun saveCurrentBP(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveCurrentBP(mac, datas)
        }
    }

    //实时数据 血氧 残留问题
    @JvmStatic
    fun saveCurrentBO(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveCurrentBO(mac, datas)
        }
    }

    //oldHR
    @JvmStatic
    fun saveSingleHR(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveSingleHR(mac, datas)
        }
    }

    //oldIMM
    @JvmStatic
    fun saveSingleIMM(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveSingleIMM(mac, datas)
        }
    }

    //oldBP
    @JvmStatic
    fun saveSingleBP(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveSingleBP(mac, datas)
        }
    }

    //oldBO
    @JvmStatic
    fun saveSingleBO(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveSingleBO(mac, datas)
        }
    }

    //old体温
    @JvmStatic
    fun saveSingleTemperature(mac: String, datas: MutableList<Int>) {
        queue.submit {
            oldProxy.saveSingleTemperature(mac, datas)
        }
    }

    //未工作目录信息下载
    @JvmStatic
    fun saveSport(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Unlike saveSleep, this save does not restart the timer.
        queue.submit {
            dataProxy.saveSport(mac, bytes, datas)
        }
    }

    //睡眠数据
    @JvmStatic
    fun saveSleep(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.saveSleep(mac, bytes, datas)
        }
        postOverDelay()
    }

    @JvmStatic
    fun saveSleepApnea(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.saveSleepApnea(mac, datas)
        }
        postOverDelay()
    }


    @JvmStatic
    fun savePressure(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.savePressure(mac, datas)
        }
        postOverDelay()
    }

    @JvmStatic
    fun saveCurrentStep(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.saveCurrentStep(mac, bytes, datas)
        }
        postOverDelay()
    }

    /**
     * Like the other dataProxy saves with a timer, each hourly batch pushes the sync-over back
     * another 3 seconds.
     */
    @JvmStatic
    fun hourlyMeasure1(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.hourlyMeasure1(mac,datas)
        }
        postOverDelay()
    }

    @JvmStatic
    fun hourlyMeasure2(mac: String, datas: MutableList<Int>) {
        queue.submit {
            dataProxy.hourlyMeasure2(mac,datas)
        }
        postOverDelay()
    }
}
