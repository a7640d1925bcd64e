/*
 * Serves the H5 health dashboard page and replies to it. Each data method reads per-user JSON
 * cached by CacheManager under health_dashboard_*_$uid keys on a GlobalScope IO coroutine.
 * getHealthData fills empty or zero fields from today's HiDataManager records. Every reply goes
 * through callJs, which escapes the JSON into a single-quoted string and posts it on
 * EventMgr.callJsMethodEvent. saveScene writes the scene and sceneInfo keys that getSceneConfig
 * and getHealthData later read, while jumpNativeFunction and goBack act only when mContext is an
 * Activity.
 */
package com.tormeria.commponent.module.h5.api

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface

import com.phancy.mini.MiniSDK
import com.tormeria.common.EventMgr
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.data.HealthConfig
import com.tormeria.commponent.module.data.HealthData
import com.tormeria.commponent.module.data.HiDataManager
import com.tormeria.commponent.module.h5.JsApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * 健康大盘 JS 接口
 * 注册到 WebView，接收前端 H5 的调用
 *
 * 前端调用 Native：window.healthDashboard.xxx()
 * Native 返回数据：callJs("onXxx", data)
 */
class HealthDashboardJsApi : JsApi() {

    override fun getName(): String = "healthDashboard"

    // ==================== 健康数据 ====================

    /**
     * 前端主动请求健康数据
     * 调用：window.healthDashboard.getHealthData()
     * 返回：callJs("onHealthData", jsonString)
     */
    @JavascriptInterface
    fun getHealthData() {
        // Cache reads and HiDataManager queries run on IO, and each callJs reply is switched back
        // to Main.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // With no uid, the cache keys end in an empty suffix instead of aborting.
                val uid = UserDao.getUid() ?: ""

                // 1. 读取后台服务器数据（最高优先级）
                val serverDataJson = CacheManager.getString("health_dashboard_server_data_$uid", "{}")
                // If the cached server JSON is malformed, the code starts from an empty object, so
                // every field below can come from local records.
                val healthData = try { JSONObject(serverDataJson) } catch (_: Exception) { JSONObject() }

                // 2. 查询本地健康数据（补充后台数据中没有的字段）
                // 2.1 步数 + 卡路里（后台数据中没有才查本地）
                val todaySteps = queryTodayData(10000)
                // optInt returns 0 when a key is missing or not numeric, so a server value of 0 is
                // also replaced. Queries are descending, so index 0 is today's latest record.
                if (healthData.optInt("steps", 0) == 0 && todaySteps.isNotEmpty()) {
                    healthData.put("steps", todaySteps[0].getValue("value_step_total"))
                }
                if (healthData.optInt("calories", 0) == 0 && todaySteps.isNotEmpty()) {
                    healthData.put("calories", todaySteps[0].getValue("value_step_kcal"))
                }

                // 2.2 心率
                val todayHeart = queryTodayData(10001)
                if (healthData.optInt("heartRate", 0) == 0 && todayHeart.isNotEmpty()) {
                    healthData.put("heartRate", todayHeart[0].getValue())
                }

                // 2.3 压力
                val todayStress = queryTodayData(10006)
                if (healthData.optInt("stress", 0) == 0 && todayStress.isNotEmpty()) {
                    healthData.put("stress", todayStress[0].getValue())
                }

                // 2.4 血氧（取最近有效值）
                val recentSpo2 = queryRecentData(10003, 8)
                if (healthData.optInt("bloodOxygen", 0) == 0 && recentSpo2.isNotEmpty()) {
                    // Takes the newest of the last 8 readings by time and only accepts it at 60 or
                    // above. For example, a reading of 0 leaves bloodOxygen unset.
                    val maxSpo2 = recentSpo2.maxByOrNull { it.time }
                    val spo2Value = maxSpo2?.getValue() ?: 0
                    if (spo2Value >= 60) {
                        healthData.put("bloodOxygen", spo2Value)
                    }
                }

                // 2.5 呼吸率
                val todayResp = queryTodayData(10008)
                if (healthData.optInt("respiratoryRate", 0) == 0 && todayResp.isNotEmpty()) {
                    healthData.put("respiratoryRate", todayResp[0].getValue())
                }

                // 2.6 睡眠（后台数据中没有才查本地）
                val noServerSleep = healthData.optInt("sleepDuration", 0) == 0
                // Sleep is only rebuilt from local data as a whole; deepSleep and lightSleep are
                // never filled in when the server already gave sleepDuration.
                if (noServerSleep) {
                    val sleepDataList = queryTodayData(10005)
                    var totalSleep = 0
                    var deepSleep = 0
                    var lightSleep = 0
                    for (data in sleepDataList) {
                        val sleepType = data.getValue("value_sleep_type")
                        val duration = data.getValue("value_duration")
                        // Types 1 and 3 count as light sleep and type 2 as deep sleep. For
                        // example, 120 (type 1), 60 (type 2) and 30 (type 3) give light 150, deep
                        // 60, total 210 and deepSleepRatio 60*100/210 = 28 by integer division.
                        when (sleepType) {
                            1 -> { lightSleep += duration }
                            2 -> { deepSleep += duration }
                            3 -> { lightSleep += duration }
                            else -> continue
                        }
                        // Records of any other type reach continue, so they never add to
                        // totalSleep.
                        totalSleep += duration
                    }
                    if (totalSleep > 0) {
                        healthData.put("sleepDuration", totalSleep)
                        healthData.put("deepSleep", deepSleep)
                        healthData.put("lightSleep", lightSleep)
                        healthData.put("deepSleepRatio", if (totalSleep > 0) deepSleep * 100 / totalSleep else 0)
                    }
                }

                // 2.7 HRV
                val todayHrv = queryTodayData(10009)
                if (healthData.optInt("hrv", 0) == 0 && todayHrv.isNotEmpty()) {
                    healthData.put("hrv", todayHrv[0].getValue())
                }

                // 4. 用户名
                val user = UserDao.getUser()
                // A missing user gives an empty name rather than omitting the key.
                healthData.put("userName", user?.nickname ?: "")

                // 5. 连接状态固定为未连接
                healthData.put("isConnected", false)

                // 6. 场景评分（从缓存读取）
                val sceneInfoJson = CacheManager.getString("health_dashboard_scene_info_$uid", "{}")
                try {
                    val si = JSONObject(sceneInfoJson)
                    // The cached sceneInfo is the one saveScene writes. Missing score and grade
                    // default to 0 and "".
                    healthData.put("nativeScore", si.optInt("score", 0))
                    healthData.put("nativeGrade", si.optString("grade", ""))
                    // If "scores" or "grades" exists but is not an object, getJSONObject throws
                    // and the catch resets nativeScore and nativeGrade.
                    if (si.has("scores")) healthData.put("sceneScores", si.getJSONObject("scores"))
                    if (si.has("grades")) healthData.put("sceneGrades", si.getJSONObject("grades"))
                } catch (_: Exception) {
                    healthData.put("nativeScore", 0)
                    healthData.put("nativeGrade", "")
                }

                withContext(Dispatchers.Main) {
                    callJs("onHealthData", healthData.toString())
                }
            } catch (e: Exception) {
                // Any failure still answers onHealthData with "{}", so the page always gets a
                // callback.
                Log.e("HealthDashboard", "getHealthData failed", e)
                withContext(Dispatchers.Main) {
                    callJs("onHealthData", "{}")
                }
            }
        }
    }

    /**
     * 获取历史数据（7 天）
     * 调用：window.healthDashboard.getHealthHistory()
     * 返回：callJs("onHealthHistory", jsonString)
     */
    @JavascriptInterface
    fun getHealthHistory() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Each day is a map, and missing keys default to "" or 0. On an exception no
                // onHealthHistory call is made.
                val history = HealthDashboardScoreService.getScoreHistory(7)
                val daysArray = JSONArray()
                for (day in history) {
                    val dayItem = JSONObject()
                    dayItem.put("date", day["date"] ?: "")
                    dayItem.put("weekday", day["weekday"] ?: "")
                    dayItem.put("score", day["score"] ?: 0)
                    dayItem.put("steps", day["steps"] ?: 0)
                    dayItem.put("heartRate", day["heartRate"] ?: 0)
                    dayItem.put("stress", day["stress"] ?: 0)
                    daysArray.put(dayItem)
                }
                val result = JSONObject()
                result.put("days", daysArray)
                withContext(Dispatchers.Main) {
                    callJs("onHealthHistory", result.toString())
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    // ==================== 场景模式 ====================

    /**
     * 前端请求场景配置
     * 调用：window.healthDashboard.getSceneConfig()
     * 返回：callJs("onSceneConfig", jsonString)
     */
    @JavascriptInterface
    fun getSceneConfig() {
        GlobalScope.launch(Dispatchers.IO) {
            val uid = UserDao.getUid()
            // A null uid reads the key with an empty suffix. The result is "" when no scene was
            // saved.
            val activeScene = CacheManager.getString("health_dashboard_scene_${uid.orEmpty()}", "")
            val result = JSONObject()
            result.put("activeScene", activeScene)
            result.put("isConnected", false)
            // Sends only the language code of the default locale, for example "zh".
            result.put("locale", Locale.getDefault().language)
            withContext(Dispatchers.Main) {
                callJs("onSceneConfig", result.toString())
            }
        }
    }

    /**
     * 前端保存场景选择
     * 调用：window.healthDashboard.saveScene(json)
     */
    @JavascriptInterface
    fun saveScene(json: String) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Without a uid nothing is saved, no event is reported and commonEvent is not
                // posted.
                val uid = UserDao.getUid() ?: return@launch
                val sceneKey = "health_dashboard_scene_$uid"
                val sceneInfoKey = "health_dashboard_scene_info_$uid"
                val startTimeKey = "health_dashboard_start_$uid"

                // Invalid JSON throws here and abandons the whole save.
                val data = JSONObject(json)
                val newScene = data.optString("key", "")

                // 上报场景选择埋点
                if (newScene.isNotEmpty()) {
                    // The old scene is read before the overwrite below, so the event records the
                    // from-to transition.
                    val oldScene = CacheManager.getString(sceneKey, "")
                    val ext = JSONObject()
                    ext.put("scene", newScene)
                    ext.put("from_scene", oldScene)
                    BuryPointManager.postEvent(
                        "click", "healthScene_select", "healthScene_h5",
                        BuryPointManager.getSourcePageId(), System.currentTimeMillis(), ext.toString()
                    )
                }

                // An empty key cancels the scene by clearing all four per-user keys, including the
                // score key.
                if (newScene.isEmpty()) {
                    // 取消场景
                    CacheManager.saveString(sceneKey, "")
                    CacheManager.saveString(sceneInfoKey, "{}")
                    CacheManager.saveString(startTimeKey, "")
                    CacheManager.saveString("health_dashboard_score_$uid", "")
                } else {
                    // 保存场景
                    CacheManager.saveString(sceneKey, newScene)

                    // 保存 sceneInfo
                    val sceneInfo = try {
                        // Merges into the existing sceneInfo, so fields other than key, scene,
                        // name and icon survive a scene change.
                        JSONObject(CacheManager.getString(sceneInfoKey, "{}"))
                    } catch (_: Exception) { JSONObject() }
                    sceneInfo.put("key", newScene)
                    sceneInfo.put("scene", newScene)
                    sceneInfo.put("name", data.optString("name", ""))
                    sceneInfo.put("icon", data.optString("icon", ""))
                    // The activation time is set only when absent or 0. Switching scenes keeps it;
                    // it resets only after a cancel writes "{}".
                    if (!sceneInfo.has("activationTimestamp") || sceneInfo.optLong("activationTimestamp", 0) == 0L) {
                        sceneInfo.put("activationTimestamp", System.currentTimeMillis())
                    }
                    CacheManager.saveString(sceneInfoKey, sceneInfo.toString())

                    // 触发场景状态重算
                    HealthDashboardScoreService.recalculate()
                }

                // Posted after both cancel and save.
                EventMgr.commonEvent.post(1)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    // ==================== 金刚区 ====================

    @JavascriptInterface
    fun jumpNativeFunction(json: String) {
        // Runs on the calling thread; only the mini app launch is moved to the UI thread.
        try {
            val data = JSONObject(json)
            val type = data.optString("type", "")
            Log.d("HealthDashboard", "jumpNativeFunction: type=$type, params=$data")
            // Only type "miniapp_health" does anything; other types are only logged.
            if (type == "miniapp_health") {
                // 构建 dynamic link，支持所有参数透传
                val sb = StringBuilder("phancy://miniapp.phancy.com/miniapp/startapp?appId=mini-health&forceSysWebView=true")
                // Every key except type is appended with a URL-encoded value, but keys are not
                // encoded. For example, {"type":"miniapp_health","page":"a b"} adds "&page=a+b".
                val keys = data.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key == "type") continue
                    sb.append("&").append(key).append("=")
                        .append(URLEncoder.encode(data.optString(key, ""), "UTF-8"))
                }
                val dynamicLink = sb.toString()
                Log.d("HealthDashboard", "跳转小程序 URL: $dynamicLink")
                // 切到主线程打开小程序
                val act = mContext as? Activity
                act?.runOnUiThread {
                    try {
                        val uri = Uri.parse(dynamicLink)
                        MiniSDK.startApp(act, uri)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    // ==================== 通用 ====================

    @JavascriptInterface
    fun goBack() {
        (mContext as? Activity)?.finish()
    }

    // ==================== 工具方法 ====================

    /**
     * 调用前端方法（带单引号包裹参数）
     */
    fun callJs(functionName: String, json: String) {
        // The escaped JSON is wrapped in single quotes, so the page receives a JS string literal
        // it must parse itself. For example, {"a":"it's"} becomes '{"a":"it\'s"}'.
        val pair: Pair<String, String> = functionName to "'${escapeJsSingleQuoted(json)}'"
        EventMgr.callJsMethodEvent.post(pair)
    }

    private fun escapeJsSingleQuoted(value: String): String {
        // The extra 16 is only an initial capacity; the builder grows as escapes are added.
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                '<' -> sb.append("\\u003C")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * 调用前端方法（不加引号）
     */
    private fun callJsRaw(functionName: String, args: String) {
        // args is posted verbatim, so the caller must pass a valid JS argument expression.
        val pair: Pair<String, String> = functionName to args
        EventMgr.callJsMethodEvent.post(pair)
    }

    /**
     * Mutates the calendar it is given and returns epoch seconds, not milliseconds.
     */
    private fun getStartOfDay(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000
    }

    /**
     * 23:59:59.999 divided by 1000 truncates to 23:59:59 in seconds.
     */
    private fun getEndOfDay(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis / 1000
    }

    /**
     * Both helpers run on one calendar; they only change time fields, so start and end stay on the
     * same date.
     */
    private suspend fun queryTodayData(hiDataType: Int): List<HealthData> {
        val calendar = Calendar.getInstance()
        val startTime = getStartOfDay(calendar)
        val endTime = getEndOfDay(calendar)

        // The range is in seconds and results are newest first, which is why callers use index 0.
        val config = HealthConfig.Builder(hiDataType, startTime, endTime)
            .setIsDesc(true)
            .setQueryOss(false)
            .build()
        return HiDataManager.queryData(config)
    }

    /**
     * Searches from epoch 0 to the end of today, newest first, capped at topCount records.
     */
    private suspend fun queryRecentData(hiDataType: Int, topCount: Int): List<HealthData> {
        val calendar = Calendar.getInstance()
        val endTime = getEndOfDay(calendar)
        val config = HealthConfig.Builder(hiDataType, 0, endTime)
            .setIsDesc(true)
            .setLimit(topCount)
            .setQueryOss(false)
            .build()
        return HiDataManager.queryData(config)
    }
}
