package com.tormeria.commponent.module.ap

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.DateUtil
import com.tormeria.commponent.api.ApService

/**
 * Records the points tasks the user completed, each with its completion time (epoch seconds), in
 * the cache. A one-time task (ids below AP_TASK_DAILY_RUN) completes once; a daily task once a
 * day, a completion of an earlier day counting as not done today. The points server has no
 * endpoint for it (MyApService is empty), so the record stays local.
 */
@Route(path = "/ap/api")
class ApServiceImpl : ApService {

    override fun init(context: Context) {
    }

    override fun completeTask(taskId: Int) {
        val completed = completedTasks()
        val now = System.currentTimeMillis() / 1000
        val last = completed[taskId]
        if (last != null) {
            val isDaily = taskId >= AP_TASK_DAILY_RUN
            if (!isDaily || last >= DateUtil.getDayStartTime()) {
                return
            }
        }
        completed[taskId] = now
        CacheManager.saveString(CACHE_KEY, CacheManager.gson.toJson(completed))
        LogUtils.i(TAG, "task $taskId completed at $now")
    }

    private fun completedTasks(): MutableMap<Int, Long> {
        val json = CacheManager.getString(CACHE_KEY)
        if (json.isEmpty()) return HashMap()
        return CacheManager.gson.fromJson(json, object : TypeToken<HashMap<Int, Long>>() {}.type)
    }

    companion object {
        private const val TAG = "ApServiceImpl"
        const val CACHE_KEY = "CACHE_AP_TASK_COMPLETED"
    }
}
