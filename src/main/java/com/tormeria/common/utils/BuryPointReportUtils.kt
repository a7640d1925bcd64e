/*
 * Measures page render, app start and app exit timings and posts each one through
 * BuryPointManager.postEvent, with the timings serialized by Gson into an extend-info object. For
 * page render, onViewCreated must run before buryPointReport so that cost holds the time to the
 * first layout pass. The caller must assign requestCost. buryPointReport then sends at most one
 * event per instance. The app start figures are read from values saved earlier in CacheManager,
 * and the app start report also writes mainResumeCost and clears isFirstStart there.
 */
package com.tormeria.common.utils

import android.view.View
import android.view.ViewTreeObserver
import com.google.gson.Gson
import com.tormeria.common.burypoint.AppExitExtendInfo
import com.tormeria.common.burypoint.AppStartStabilityExtendInfo
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.burypoint.ViewRenderStabilityExtendInfo
import com.tormeria.common.storage.CacheManager

class BuryPointReportUtils {
    private val GSON = Gson()

    var requestCost: Long = 0
    var startDrawTime: Long = 0
    var cost: Long = 0
    var startRequestTime: Long = 0
    /**
     * Cleared by the first buryPointReport call, so later calls on the same instance post nothing.
     */
    var isFirstReport = true

    //埋点上报
    fun buryPointReport(pageId: String) {
        if (isFirstReport) {
            isFirstReport = false
            val initialRenderCost = requestCost
            // The total is requestCost plus the first layout time. For example, requestCost 300
            // and cost 120 give a total of 420, with 300 sent as the initial render cost.
            val totalCost = initialRenderCost + cost
            val buryPointExtendInfo = ViewRenderStabilityExtendInfo(
                totalCost,
                0,
                initialRenderCost,
                BuryPointManager.launchId,
                BuryPointManager.sessionId
            )
            BuryPointManager.postEvent(
                "app_stability",
                "viewRender_stability",
                pageId,
                BuryPointManager.sourcePageId,
                System.currentTimeMillis(),
                Gson().toJson(buryPointExtendInfo),
            )
        }
    }

    fun onViewCreated(view: View) {
        startDrawTime = System.currentTimeMillis();

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Measured only once, because the listener removes itself right after and later
                // layout passes cannot overwrite cost.
                cost = System.currentTimeMillis() - startDrawTime;

                val viewObserver = view.viewTreeObserver
                viewObserver.removeOnGlobalLayoutListener(this);
            }
        })
    }
    fun appStartStabilityReport(startTime: Long) {
        // Runs only while the cached isFirstStart flag is true and isUserLogout is false. The flag
        // is cleared at the end, so a start is reported at most once until something sets the flag
        // again.
        if (CacheManager.getBoolean("isFirstStart") && !CacheManager.getBoolean("isUserLogout")) {
            // Saved before the reads below, so the mainResumeCost read back further down is the
            // value from this call.
            CacheManager.saveLong("mainResumeCost",System.currentTimeMillis() - startTime)
            val splashCost =  CacheManager.getLong("splashCost")
            val splashResumeCost =  CacheManager.getLong("splashResumeCost")
            var loginCost : Long = 0
            var loginResumeCost : Long =0
            // Login timings count only when isUserNull is set; otherwise both stay 0.
            if (CacheManager.getBoolean("isUserNull", false)) {
                loginCost =  CacheManager.getLong("loginCost")
                loginResumeCost =   CacheManager.getLong("loginResumeCost")
            }
            var adCost =  CacheManager.getLong("adCost")
            var adResumeCost =  CacheManager.getLong("adResumeCost")
            val adShowCount =  CacheManager.getInt("adShowOk", 0)
            val adShowType  = CacheManager.getInt("onAdShow", 0);

            // An onAdShow value of 0, which is also the default, drops both ad timings from the
            // total and the report.
            if (adShowType == 0) {
                adCost = 0;
                adResumeCost = 0;
            }
            val mainCost = CacheManager.getLong("mainCost")
            val mainResumeCost = CacheManager.getLong("mainResumeCost")
            // Sum of all eight parts. For example, splash 200, splash resume 100, main 300 and
            // main resume 400, with no login and no ad, give 1000.
            val cost = mainCost + mainResumeCost +splashCost+splashResumeCost +
                    loginResumeCost +loginCost +
                    adResumeCost + adCost


            val buryPointExtendInfo = AppStartStabilityExtendInfo(cost,
                splashCost, splashResumeCost, loginCost, loginResumeCost,
                adCost, adResumeCost, adShowCount, mainCost, mainResumeCost,
                BuryPointManager.launchId, BuryPointManager.sessionId)
            BuryPointManager.postEvent(
                "app_stability",
                "appStart_stability",
                "",
                "",
                System.currentTimeMillis(),
                GSON.toJson(buryPointExtendInfo),
            )

            CacheManager.saveBoolean("isFirstStart", false)
        }
    }
    fun exitBuryPointPost(reason: String?) {
        val startAppCurrent = CacheManager.getLong("app_launch_current_time")
        val costStartAppCurrent = System.currentTimeMillis() - startAppCurrent;
        val appLaunchTime = CacheManager.getLong("app_launch")
        val costLaunchTime = System.currentTimeMillis()  - appLaunchTime;

        // Both durations are computed in milliseconds and turned into whole seconds by integer
        // division, so 125400 ms becomes 125.
        val buryPointExtendInfo = AppExitExtendInfo(
            reason!!,
            costStartAppCurrent/1000,
            costLaunchTime/1000,
            BuryPointManager.launchId,
            BuryPointManager.sessionId,
        )

        BuryPointManager.postEvent(
            "app_exit",
            "app_exit",
            "",
            BuryPointManager.sourcePageId,
            System.currentTimeMillis(),
            GSON.toJson(buryPointExtendInfo)
        )
    }
}
