/*
 * Reports app background and foreground transitions as tracking events, but only once the stored
 * config shows privacy agreement. Each report builds an extend payload with launch and session
 * ids, serialises it to JSON, and posts it through BuryPointManager. The page fields are empty and
 * the timestamp is the current time.
 */
package com.tormeria.common.burypoint.monitor

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.tormeria.common.burypoint.BiMgr
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.burypoint.EnterBackgroundExtendInfo
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.AppConfigManager

class AppEventReport {

    companion object {
        const val TAG = "AppEventReport"

        @JvmStatic
        fun reportAppBackground(duration: Long) {
            if (!AppConfigManager.getConfig().isAgreePrivacy) {
                LogUtils.w(TAG, "AppBackground return")
                return
            }
            LogUtils.d(TAG, "AppBackground: $duration")
            BiMgr.postAction()
            // Integer division by 1000 truncates, so a duration of 4500 is sent as 4.
            val params = EnterBackgroundExtendInfo(
                duration = duration / 1000,
                launchId = BuryPointManager.getLaunchId(),
                sessionId = BuryPointManager.getSessionId()
            )
            BuryPointManager.postEvent(
                actionType = "app_background",
                actionName = "app_background",
                "",
                "",
                System.currentTimeMillis(),
                Gson().toJson(params)
            )
            // The session id is renewed only after the background event is posted, so that event
            // still carries the session that just ended.
            BuryPointManager.updateSessionId()
        }

        @JvmStatic
        fun reportAppForeground() {
            if (!AppConfigManager.getConfig().isAgreePrivacy) {
                LogUtils.w(TAG, "AppForeground return")
                return
            }
            LogUtils.d(TAG, "AppForeground: ")
            val params = BuryPointManager.getBaseExtendInfo()
            BuryPointManager.postEvent(
                actionType = "app_foreground",
                actionName = "app_foreground",
                "",
                "",
                System.currentTimeMillis(),
                GsonUtils.toJson(params)
            )
        }
    }
}
