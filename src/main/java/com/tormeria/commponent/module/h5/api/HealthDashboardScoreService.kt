/*
 * Computes a daily health score for the user's chosen scene from seven of today's metrics, and
 * keeps a short per-user score history in the cache. recalculate runs on an IO coroutine and does
 * the work in order: it reads the scene from the scene-info cache, queries each metric for today,
 * and scores each with scoreDimension. It then combines those scores with every scene's weights,
 * writes the results back to the cache, appends a snapshot through saveDailyScore, and notifies
 * the H5 side. getScoreHistory reads the same history key that saveDailyScore writes, so both must
 * keep the same prefix and date format.
 */
package com.tormeria.commponent.module.h5.api

import com.tormeria.common.EventMgr
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.data.HealthConfig
import com.tormeria.commponent.module.data.HiDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * 健康仪表盘 - 评分服务
 * 负责健康评分计算、历史记录、场景权重
 */
object HealthDashboardScoreService {

    // ===== 常量 =====
    private const val HISTORY_KEY_PREFIX = "health_dashboard_score_history_"

    // ===== 场景权重配置（7维：sleep/stress/hrv/steps/spo2/resp/heartRate）=====
    private val sceneWeights: Map<String, List<Pair<String, Int>>> = mapOf(
        "exam" to listOf(
            "sleep" to 30, "stress" to 25, "hrv" to 15,
            "steps" to 15, "spo2" to 10, "resp" to 5
        ),
        "recovery" to listOf(
            "hrv" to 30, "sleep" to 25, "stress" to 20,
            "heartRate" to 15, "spo2" to 10
        ),
        "fatburn" to listOf(
            "steps" to 30, "heartRate" to 15, "sleep" to 10,
            "spo2" to 20, "stress" to 25
        ),
        "sleep" to listOf(
            "sleep" to 60, "hrv" to 20, "resp" to 20
        )
    )

    // ===== 7维评分函数 =====

    /**
     * 查询HRV（类型10009）
     */
    private suspend fun queryHrv(startOfDay: Long, endOfDay: Long): Int {
        // Any failure or empty result gives 0, and recalculate then treats the metric as missing.
        return try {
            // Takes the first record of a descending query, as the other metric queries in
            // recalculate do.
            val config = HealthConfig.Builder(10009, startOfDay, endOfDay)
                .setIsDesc(true).setQueryOss(false).build()
            val data = HiDataManager.queryData(config)
            if (data.isNotEmpty()) data[0].getValue() else 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 单维评分（正向或反向）
     */
    private fun scoreDimension(value: Int, lo: Int, hi: Int, invert: Boolean): Int {
        // Zero or negative means "no reading". This check runs before the inverted branch, so a
        // stress value of 0 scores 0, not 95.
        if (value <= 0) return 0

        if (invert) { // 越低越好
            return when {
                value <= lo -> 95
                // The score falls linearly from 90 to 60 across lo..hi. For stress (lo 0, hi 40),
                // a value of 20 gives 90 - 20/40*30 = 75.
                value <= hi -> maxOf(60, (90.0 - (value - lo).toDouble() / maxOf(hi - lo, 1) * 30.0).toInt())
                else -> maxOf(10, 50 - (value - hi) / 2)
            }
        } else { // 正向
            if (value in lo..hi) {
                // Inside the range, the score peaks at 95 at the midpoint and falls to 75 at
                // either edge. For sleep (420..540), the mid is 480, so 480 gives 95 and 450 gives
                // 85. For steps (8000..99999), the midpoint is far away, so 10000 scores only 75.
                val halfRange = maxOf(hi - lo, 1) * 0.5
                val mid = lo + halfRange
                val deviation = abs(value - mid) / halfRange
                val ratio = (1 - deviation.coerceIn(0.0, 1.0))
                return (75 + ratio * 20).toInt()
            }
            return if (value < lo) {
                // Below lo, the score is proportional, using integer math. Sleep of 300 gives
                // 300*75/420 = 53, with a floor of 10.
                maxOf(10, value * 75 / maxOf(lo, 1))
            } else {
                // Above hi, the score loses one point per 2 units from 75. Sleep of 600 gives 75 -
                // 30 = 45.
                maxOf(10, 75 - (value - hi) / 2)
            }
        }
    }

    // ===== 评分历史管理 =====

    private fun todayKey(): String {
        // The yyyy-MM-dd form sorts as text in date order, which the 30-day pruning in
        // saveDailyScore depends on.
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return fmt.format(Date())
    }

    /**
     * 保存每日场景评分快照（最多保留30天）
     */
    private fun saveDailyScore(userId: String, score: Int, grade: String, data: Map<String, Int>) {
        try {
            // One JSON object per user, keyed by date. A second save on the same day replaces that
            // day's entry.
            val sp = "${HISTORY_KEY_PREFIX}${userId}"
            val existing = CacheManager.getString(sp, "{}")
            // Unparsable cached text is discarded, so the history restarts from empty rather than
            // failing the save.
            val history = try { org.json.JSONObject(existing) } catch (e: Exception) { org.json.JSONObject() }

            val today = todayKey()
            val todayData = org.json.JSONObject()
            todayData.put("score", score)
            todayData.put("grade", grade)
            for ((key, value) in data) {
                todayData.put(key, value)
            }
            history.put(today, todayData)

            // 只保留最近30天的记录
            val keys = history.keys().asSequence().toList().sorted()
            // Sorting the date keys puts the oldest first, so only the newest 30 days survive.
            // With 32 keys, the two earliest dates are removed.
            if (keys.size > 30) {
                val toRemove = keys.take(keys.size - 30)
                for (k in toRemove) history.remove(k)
            }

            CacheManager.saveString(sp, history.toString())
        } catch (e: Exception) {
            // 保存失败不影响主流程
        }
    }

    /**
     * 获取近期评分历史
     */
    fun getScoreHistory(days: Int = 7): List<Map<String, Any>> {
        // Without a user id there is no history key, so the result is empty.
        val userId = UserDao.getUid() ?: return emptyList()
        val sp = "${HISTORY_KEY_PREFIX}${userId}"
        val raw = CacheManager.getString(sp, "{}")
        val history = try { org.json.JSONObject(raw) } catch (e: Exception) { return emptyList() }

        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val weekdayFmt = SimpleDateFormat("E", Locale.CHINA)
        // Builds one entry per day, oldest first and ending with today. A value of days <= 0 gives
        // an empty list. Days with no snapshot report 0 for every field.
        return (days - 1 downTo 0).map { offset ->
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -offset)
            val dateStr = fmt.format(calendar.time)
            // Today gets a fixed label. Other days get the short weekday name in the Chinese
            // locale.
            val weekday = if (offset == 0) "今天" else weekdayFmt.format(calendar.time)
            val dayData = try { history.optJSONObject(dateStr) } catch (e: Exception) { null }
            mapOf(
                "date" to dateStr,
                "weekday" to weekday,
                "score" to (dayData?.optInt("score", 0) ?: 0),
                "steps" to (dayData?.optInt("steps", 0) ?: 0),
                "heartRate" to (dayData?.optInt("heartRate", 0) ?: 0),
                "stress" to (dayData?.optInt("stress", 0) ?: 0)
            )
        }
    }

    // ===== 健康评分重算（7维）=====

    fun recalculate(completion: ((Int, String) -> Unit)? = null) {
        // The work runs off the main thread. completion is invoked from this IO coroutine, not
        // from the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val userId = UserDao.getUid()
                // Both early exits report (0, "") and leave the cache and history untouched.
                if (userId.isNullOrEmpty()) {
                    completion?.invoke(0, "")
                    return@launch
                }

                // 读取场景信息
                val sp = "health_dashboard_scene_info_${userId}"
                val raw = CacheManager.getString(sp, "{}")
                val config = try { org.json.JSONObject(raw) } catch (e: Exception) { org.json.JSONObject() }
                // The scene chosen here selects which entry of sceneWeights becomes the reported
                // score. Scores are still computed for all scenes.
                val scene = config.optString("scene", "")
                if (scene.isEmpty()) {
                    completion?.invoke(0, "")
                    return@launch
                }

                // 时间范围：今天0点~23:59:59
                val cal = Calendar.getInstance()
                cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0)
                // The bounds are in seconds, covering local midnight to 23:59:59 today.
                // Milliseconds stay 0 from the earlier set.
                val startOfDay = cal.timeInMillis / 1000
                cal.set(Calendar.HOUR_OF_DAY, 23); cal.set(Calendar.MINUTE, 59)
                cal.set(Calendar.SECOND, 59)
                val endOfDay = cal.timeInMillis / 1000

                // ===== 依次查询7类健康指标 =====
                // 1. 步数+卡路里
                val stepData = HiDataManager.queryData(
                    HealthConfig.Builder(10000, startOfDay, endOfDay)
                        .setIsDesc(true).setQueryOss(false).build()
                )
                // Steps and calories come from the same first record. Both are 0 when there is no
                // data.
                val steps = if (stepData.isNotEmpty()) stepData[0].getValue("value_step_total") else 0
                val calories = if (stepData.isNotEmpty()) stepData[0].getValue("value_step_kcal") else 0

                // 2. 心率
                val hrData = HiDataManager.queryData(
                    HealthConfig.Builder(10001, startOfDay, endOfDay)
                        .setIsDesc(true).setQueryOss(false).build()
                )
                val heartRate = if (hrData.isNotEmpty()) hrData[0].getValue() else 0

                // 3. 睡眠（分钟）
                val sleepData = HiDataManager.queryData(
                    HealthConfig.Builder(10005, startOfDay, endOfDay)
                        .setIsDesc(true).setQueryOss(false).build()
                )
                var sleepMin = 0
                for (item in sleepData) {
                    val type = item.getValue("value_sleep_type")
                    // Only records with sleep types 1, 2 or 3 count toward the total. Their
                    // durations are summed.
                    if (type == 1 || type == 2 || type == 3) {
                        sleepMin += item.getValue("value_duration")
                    }
                }

                // 4. 压力
                val stressData = HiDataManager.queryData(
                    HealthConfig.Builder(10006, startOfDay, endOfDay)
                        .setIsDesc(true).setQueryOss(false).build()
                )
                val stress = if (stressData.isNotEmpty()) stressData[0].getValue() else 0

                // 5. 血氧
                val spo2Data = HiDataManager.queryData(
                    HealthConfig.Builder(10003, startOfDay, endOfDay)
                        .setIsDesc(true).setQueryOss(false).build()
                )
                val spo2 = if (spo2Data.isNotEmpty()) spo2Data[0].getValue() else 0

                // 6. 呼吸率
                val respData = HiDataManager.queryData(
                    HealthConfig.Builder(10008, startOfDay, endOfDay)
                        .setIsDesc(true).setQueryOss(false).build()
                )
                val resp = if (respData.isNotEmpty()) respData[0].getValue() else 0

                // 7. HRV
                val hrv = queryHrv(startOfDay, endOfDay)

                // ===== 7维评分 =====
                val dimScores = mapOf(
                    "sleep" to scoreDimension(sleepMin, 420, 540, false),
                    "stress" to scoreDimension(stress, 0, 40, true),
                    "hrv" to scoreDimension(hrv, 40, 100, false),
                    "steps" to scoreDimension(steps, 8000, 99999, false),
                    "spo2" to scoreDimension(spo2, 95, 100, false),
                    "resp" to scoreDimension(resp, 12, 20, false),
                    "heartRate" to scoreDimension(heartRate, 60, 100, false)
                )

                // ===== 场景-权重动态总分 =====
                val rawData = mapOf(
                    "sleep" to sleepMin, "stress" to stress,
                    "hrv" to hrv, "steps" to steps,
                    "spo2" to spo2, "resp" to resp,
                    "heartRate" to heartRate
                )

                // Each scene's score and grade go into these objects, keyed by scene name.
                val scoresJson = org.json.JSONObject()
                val gradesJson = org.json.JSONObject()

                // 计算所有场景的分数与等级
                for ((sceneKey, weights) in sceneWeights) {
                    var sceneScore = 0
                    var totalWeight = 0
                    for ((dim, weight) in weights) {
                        val value = rawData[dim] ?: 0
                        // A dimension with no reading adds neither its score nor its weight, so
                        // the average is taken over the metrics present. In the sleep scene, sleep
                        // 85 (weight 60) and hrv 95 (weight 20) without resp give (5100+1900)/80 =
                        // 87.
                        if (value > 0) {
                            sceneScore += (dimScores[dim] ?: 0) * weight
                            totalWeight += weight
                        }
                    }
                    // Integer division truncates, so 87.5 becomes 87. When no weighted metric has
                    // data, the scene scores 0.
                    sceneScore = if (totalWeight > 0) (sceneScore / totalWeight).coerceIn(0, 100) else 0
                    scoresJson.put(sceneKey, sceneScore)
                    // The thresholds are checked from the top down, so 87 gets the second grade
                    // label.
                    gradesJson.put(sceneKey, when {
                        sceneScore >= 90 -> "优秀"
                        sceneScore >= 75 -> "良好"
                        sceneScore >= 60 -> "一般"
                        sceneScore >= 40 -> "偏低"
                        else -> "较差"
                    })
                }

                // An unknown scene name finds no key and yields 0 and "".
                val score = scoresJson.optInt(scene, 0)
                val grade = gradesJson.optString(scene, "")

                // 写回场景信息缓存（含详细指标 + 所有场景分数 + 所有场景等级）
                try {
                    // The cache is read again just before writing, so fields already stored under
                    // this key are kept and only the listed ones are overwritten.
                    val healthDataJson = try {
                        org.json.JSONObject(CacheManager.getString(sp, "{}"))
                    } catch (e: Exception) {
                        org.json.JSONObject()
                    }
                    healthDataJson.apply {
                        put("score", score)
                        put("grade", grade)
                        put("scores", scoresJson)
                        put("grades", gradesJson)
                        put("calories", calories)
                        put("steps", steps)
                        put("sleepMin", sleepMin)
                        put("heartRate", heartRate)
                        put("stress", stress)
                        put("hrv", hrv)
                        put("spo2", spo2)
                        // updateTime is in seconds, while the timestamp saved further down is in
                        // milliseconds.
                        put("updateTime", System.currentTimeMillis() / 1000)
                    }
                    CacheManager.saveString(sp, healthDataJson.toString())
                } catch (e: Exception) {
                    // 保存失败不影响主流程
                }

                // 保存当前评分
                val scoreKey = "health_dashboard_score_$userId"
                // Holds only the latest result. The per-day record is kept separately by
                // saveDailyScore.
                val scoreData = org.json.JSONObject().apply {
                    put("score", score)
                    put("grade", grade)
                    put("timestamp", System.currentTimeMillis())
                    put("scene", scene)
                }
                CacheManager.saveString(scoreKey, scoreData.toString())

                // 保存每日评分历史
                saveDailyScore(userId, score, grade, mapOf(
                    "steps" to steps, "heartRate" to heartRate,
                    "stress" to stress, "hrv" to hrv, "spo2" to spo2,
                    "sleepMin" to sleepMin, "resp" to resp
                ))

                // 通知H5评分更新
                EventMgr.commonEvent.post(1)
                // The grade is embedded inside a single-quoted JS argument, so its quotes are
                // escaped. The JS call receives "score, 'grade'" as its argument text.
                val escapedGrade = grade.replace("'", "\\'")
                // The JS call event is posted on the main thread. Execution then resumes on IO for
                // completion.
                withContext(Dispatchers.Main) {
                    EventMgr.callJsMethodEvent.post("onScoreUpdate" to "$score, '$escapedGrade'")
                }

                completion?.invoke(score, grade)
            } catch (e: Exception) {
                // Any uncaught failure, such as a metric query throwing, reports 0 with the lowest
                // grade label. Cache writes already made before the failure remain.
                completion?.invoke(0, "较差")
            }
        }
    }
}
