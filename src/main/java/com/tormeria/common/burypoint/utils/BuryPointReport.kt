/*
 * Posts the home page data-load event and the view-render stability event. This happens once,
 * until isFirstLoadedReport is set back to true. Both events use the time elapsed since the
 * app_launch_current_time value in CacheManager. The data-load event sends it in whole seconds and
 * the stability event in milliseconds, along with the cached requestCost and isCacheLoad flag.
 */
package com.tormeria.common.burypoint.utils

import com.google.gson.Gson
import com.tormeria.common.burypoint.AppDataLoadExtendInfo
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.burypoint.ViewRenderStabilityExtendInfo
import com.tormeria.common.storage.CacheManager

/**
 * 首页加载埋点上报工具类
 */
object BuryPointReport {
    var isFirstLoadedReport: Boolean = true

    fun imagesLoadedBuryPointReport() {
        if (!isFirstLoadedReport) {
            return
        }
        // The flag is cleared before any posting, so later calls return early even if a post
        // throws.
        isFirstLoadedReport = false
        val appDataTime = System.currentTimeMillis() - CacheManager.getLong("app_launch_current_time") // 单位：ms
        val cacheIsLoad = CacheManager.getBoolean("isCacheLoad")
        // With 2300 ms elapsed, load_time is 2 and cost is 2300. cacheCost is 2300 when
        // isCacheLoad is true, otherwise 0.
        val appDisplayTime = if (cacheIsLoad) appDataTime else 0L
        val params = AppDataLoadExtendInfo(
            load_time = appDataTime / 1000,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        BuryPointManager.postEvent(
            actionType = "data_load", // 埋点标签
            actionName = "homePage_data_load",
            pageId = "homePage",
            sourcePageId = BuryPointManager.getSourcePageId(),
            System.currentTimeMillis(),
            Gson().toJson(params)
        )
        val millisExt = ViewRenderStabilityExtendInfo(
            cost = appDataTime, // app渲染时长
            cacheCost = appDisplayTime, // 缓存加载时为渲染时长，否则为0
            requestCost = CacheManager.getLong("requestCost"), // 请求时长
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        BuryPointManager.postEvent(
            actionType = "app_stability", // 埋点标签
            actionName = "viewRender_stability",
            pageId = "homePage",
            sourcePageId = BuryPointManager.getSourcePageId(),
            System.currentTimeMillis(),
            Gson().toJson(millisExt)
        )
    }

}
