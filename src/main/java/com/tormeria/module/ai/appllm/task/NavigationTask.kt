/*
 * Starts in-app navigation from a function call. After a feature-use point and device command 16,
 * it needs a top activity, enabled location and location permission. When location is off or not
 * permitted, the model gets a tts reply with a localized tip and no page opens. Otherwise it
 * replies with stop. It then opens /glasses/navplan when there is no destination, or /glasses/nav
 * with the destination under target.
 */
package com.tormeria.module.ai.appllm.task

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ActivityUtils
import com.tormeria.common.location.LocationUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
 * 导航
 */
class NavigationTask(payload: JSONObject) : AppLLMTask(payload) {
    override suspend fun execute() {
        DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.APP_LLM)
        val arguments = JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute NavigationTask: $payload")
        val destination = arguments.optString("destination")
        // Device command 16 goes out on every path, before any of the checks below.
        ServiceManager.getDeviceService().sendData(sendDevCtrl(16))
        // Without a top activity, the task replies with stop through AppLLM.sendCtrl and returns.
        val activity = ActivityUtils.getTopActivity() ?: run {
            AppLLM.sendCtrl(buildStop())
            return
        }

        // This check runs before the stop reply, so this path answers with tts instead of stop.
        if (!LocationUtils.isLocationEnabled() || !PermissionsManager.checkPermission(*PermissionGroup.LOCATION_PERMISSIONS)) {
            //定位未开启或没有定位权限，直接TTS提示
            val tips = StringUtils.getString(R.string.glasses2_ai_navigation_tip)
            val outObj = JSONObject()
            outObj.put("tips", tips)
            val outStr = outObj.toString()
            AppLLM.sendCtrl(buildTTS(tips, outStr))
            return
        }

        AppLLM.sendCtrl(buildStop())
        // TextUtils.isEmpty also covers the empty string that optString returns for a missing
        // destination.
        if (TextUtils.isEmpty(destination)) {
            Navigator.start(activity, "/glasses/navplan")
            // sendNavSuccess is only called on this no-destination path.
            ServiceManager.getGlassesAiService().sendNavSuccess()
        } else {
            Navigator.start(activity, "/glasses/nav", bundleOf("target" to destination))
        }
    }

    override fun taskComplete(): Boolean {
        return true
    }

    override fun interrupt(): Boolean {
        return true
    }
}
