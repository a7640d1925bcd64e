/*
 * Fetches eight kinds of health statistics from the server for a date range and merges them into
 * one JSONObject for a dashboard. The public entry points pick the range and pass it to sync. sync
 * launches a background coroutine, runs one request per metric concurrently, and each request
 * writes its successful response into a shared results object under a lock. A counter, guarded by
 * the same lock, drives the progress callback on the main thread after each request finishes. Once
 * every request has ended, user and metadata fields are added, and the completion callback
 * receives either the merged object or the exception that stopped the sync.
 */
package com.tormeria.commponent.module.h5.api

import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.health.HealthCommonStatistics
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object HealthDashboardDataSyncService {

    /**
     * Callback for progress, posted on the main thread after each request finishes.
     */
    fun interface ProgressCallback {
        /**
         * completed runs from 1 to total in finishing order, which can differ from list order, and
         * desc is the label of the task that just finished.
         */
        fun onProgress(completed: Int, total: Int, desc: String)
    }

    fun interface CompletionCallback {
        /**
         * Called on the main thread with either the merged data and a null error, or null data and
         * the exception that ended the sync.
         */
        fun onComplete(data: JSONObject?, error: Exception?)
    }

    /**
     * Returns at once, because the work runs in a coroutine on GlobalScope and is not cancelled
     * with any caller scope. dayOffset moves the start of the range relative to today's local
     * midnight, and type is passed unchanged to every request.
     */
    private fun sync(dayOffset: Int, type: Int, progress: ProgressCallback?, completion: CompletionCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val cal = Calendar.getInstance()
                // Zeroing these fields makes the calendar hold local midnight today; every
                // boundary sent to the server is in seconds since the epoch.
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val todayStart = cal.timeInMillis / 1000
                
                // With dayOffset -7 the start becomes midnight seven days ago, so with the end
                // time the range spans eight calendar days including today; with 0 it covers today
                // only.
                cal.add(Calendar.DAY_OF_YEAR, dayOffset)
                val startTime = cal.timeInMillis / 1000
                
                // The end is 23:59:59 today in local time; the leftover milliseconds disappear in
                // the division by 1000.
                val endCal = Calendar.getInstance()
                endCal.set(Calendar.HOUR_OF_DAY, 23)
                endCal.set(Calendar.MINUTE, 59)
                endCal.set(Calendar.SECOND, 59)
                val endTime = endCal.timeInMillis / 1000
                
                val healthApi = RetrofitManager.instance.apiHealth
                val results = JSONObject()
                var completedTasks = 0
                // Must match the number of entries in tasks, since it is reported to listeners as
                // the progress total.
                val totalTasks = 8
                
                // Each task catches its own exceptions, so a failed or unsuccessful request only
                // leaves its keys out of results while the other metrics still arrive.
                val tasks = listOf(
                    SyncTask("heartbeat", "心率") {
                        try {
                            val response = healthApi.getHeartbeatList(startTime, endTime, type)
                            // Locks results because the tasks run at the same time on IO threads
                            // and all share this one JSONObject.
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let {
                                    results.put("heartRate", it.recently)
                                    results.put("heartRateAvg", it.average)
                                    results.put("heartRateMax", it.maximum)
                                    results.put("heartRateMin", it.minimum)
                                    results.put("heartRateHistory", commonListToJson(it.list))
                                }
                            }
                        } catch (_: Exception) {}
                    },
                    SyncTask("sleep", "睡眠") {
                        try {
                            val response = healthApi.getSleepList(startTime, endTime, type)
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let { sleep ->
                                    val sumDuration = sleep.sumDuration
                                    results.put("sleepDuration", sumDuration)
                                    // Splits the total by percentage: a sumDuration of 480 with
                                    // deepRatio 25 gives 480 * 25 / 100 = 120, and a zero total
                                    // yields 0 instead of the product.
                                    results.put("deepSleep", if (sumDuration > 0) sumDuration * sleep.deepRatio / 100 else 0)
                                    results.put("lightSleep", if (sumDuration > 0) sumDuration * sleep.shallowRatio / 100 else 0)
                                    results.put("deepSleepRatio", sleep.deepRatio)
                                    
                                    val history = JSONArray()
                                    // A null list still produces an empty sleepHistory array,
                                    // because the array is put either way.
                                    sleep.list?.forEach { item ->
                                        val obj = JSONObject()
                                        obj.put("x", item.x)
                                        obj.put("deepY", item.deepY)
                                        obj.put("shallowY", item.shallowY)
                                        obj.put("awakeY", item.awakeY)
                                        history.put(obj)
                                    }
                                    results.put("sleepHistory", history)
                                }
                            }
                        } catch (_: Exception) {}
                    },
                    SyncTask("step", "步数") {
                        try {
                            val response = healthApi.getStepList(startTime, endTime, type)
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let {
                                    results.put("steps", it.countStep)
                                    results.put("stepsAvg", it.avgStep)
                                    val history = JSONArray()
                                    // As with the other history arrays, each item becomes an
                                    // object with x and y, and a null list gives an empty array.
                                    it.list?.forEach { item ->
                                        val obj = JSONObject()
                                        obj.put("x", item.x)
                                        obj.put("y", item.y)
                                        history.put(obj)
                                    }
                                    results.put("stepsHistory", history)
                                }
                            }
                        } catch (_: Exception) {}
                    },
                    SyncTask("stress", "压力") {
                        try {
                            val response = healthApi.getStressList(startTime, endTime, type)
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let {
                                    results.put("stress", it.recently)
                                    results.put("stressAvg", it.average)
                                    results.put("stressHistory", commonListToJson(it.list))
                                }
                            }
                        } catch (_: Exception) {}
                    },
                    SyncTask("oxygen", "血氧") {
                        try {
                            val response = healthApi.getOxygenList(startTime, endTime, type)
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let {
                                    results.put("bloodOxygen", it.recently)
                                    results.put("bloodOxygenAvg", it.average)
                                    results.put("bloodOxygenHistory", commonListToJson(it.list))
                                }
                            }
                        } catch (_: Exception) {}
                    },
                    SyncTask("breathe", "呼吸") {
                        try {
                            val response = healthApi.getBreatheList(startTime, endTime, type)
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let {
                                    results.put("respiratoryRate", it.recently)
                                    results.put("respiratoryRateAvg", it.average)
                                    results.put("respiratoryRateHistory", commonListToJson(it.list))
                                }
                            }
                        } catch (_: Exception) {}
                    },
                    SyncTask("temperature", "体温") {
                        try {
                            val response = healthApi.getTemperatureList(startTime, endTime, type)
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let {
                                    results.put("temperature", it.recently)
                                    results.put("temperatureAvg", it.average)
                                    val history = JSONArray()
                                    it.list?.forEach { item ->
                                        val obj = JSONObject()
                                        obj.put("x", item.x)
                                        obj.put("y", item.y)
                                        history.put(obj)
                                    }
                                    results.put("temperatureHistory", history)
                                }
                            }
                        } catch (_: Exception) {}
                    },
                    SyncTask("calories", "卡路里") {
                        try {
                            val response = healthApi.getActiveHeatList(startTime, endTime, type)
                            if (response.isSuccess) synchronized(results) {
                                response.data?.let {
                                    results.put("calories", it.total)
                                    results.put("caloriesAvg", it.avg)
                                    val history = JSONArray()
                                    it.list?.forEach { item ->
                                        val obj = JSONObject()
                                        obj.put("x", item.x)
                                        obj.put("y", item.y)
                                        history.put(obj)
                                    }
                                    results.put("caloriesHistory", history)
                                }
                            }
                        } catch (_: Exception) {}
                    }
                )
                
                // 并行请求各项数据
                val jobs = tasks.map { task ->
                    async {
                        // async inherits Dispatchers.IO from the launched coroutine, so all eight
                        // requests are in flight together.
                        task.call()
                        // The increment and the read happen under the same lock as the result
                        // writes, so each task gets a distinct count even when several finish
                        // together.
                        val done = synchronized(results) {
                            ++completedTasks
                        }
                        // 在主线程更新进度
                        withContext(Dispatchers.Main) {
                            // Progress is posted only after this task's writes are done, so the
                            // count rises by one on each call.
                            progress?.onProgress(done, totalTasks, task.desc)
                        }
                    }
                }
                
                // 等待所有任务完成
                jobs.awaitAll()
                
                // userInfo
                results.put("isConnected", false)
                // These keys are written after awaitAll, when no task is still running. A missing
                // user gives an empty name.
                results.put("userName", com.tormeria.common.storage.UserDao.getUser()?.nickname ?: "")
                // This timestamp is in milliseconds, unlike the second-based range sent to the
                // server.
                results.put("timestamp", System.currentTimeMillis())
                results.put("dataSource", "server")
                
                // 成功完成
                withContext(Dispatchers.Main) {
                    // Reached only after every task has ended; results may still lack keys for
                    // metrics whose requests failed.
                    completion?.onComplete(results, null)
                }
                
            } catch (e: Exception) {
                // 发生错误
                withContext(Dispatchers.Main) {
                    // Reports an exception that escaped the per-task catches, with null data.
                    completion?.onComplete(null, e)
                }
            }
        }
    }
    
    /**
     * Covers the last seven days plus today.
     */
    fun syncHealthData(progress: ProgressCallback?, completion: CompletionCallback?) {
        sync(-7, 1, progress, completion)
    }
    
    /**
     * Covers today only, from local midnight to 23:59:59.
     */
    fun syncTodayData(progress: ProgressCallback?, completion: CompletionCallback?) {
        sync(0, 1, progress, completion)
    }

    /**
     * Shared by the heart rate, stress, oxygen and breathing tasks. A null list yields an empty
     * array, and each item becomes an object with x, y, maxY and minY.
     */
    private fun commonListToJson(list: List<HealthCommonStatistics.ListBean>?): JSONArray {
        val array = JSONArray()
        list?.forEach { item ->
            val obj = JSONObject()
            obj.put("x", item.x)
            obj.put("y", item.y)
            obj.put("maxY", item.maxY)
            obj.put("minY", item.minY)
            array.put(obj)
        }
        return array
    }
}
