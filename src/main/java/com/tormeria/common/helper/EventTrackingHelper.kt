/*
 * Sends analytics events through BuryPointManager. Most public methods build an extend-info
 * object, serialize it to JSON with a new Gson instance, and post it with an action kind, an event
 * id, a module id, the source page id and the current time in milliseconds. Most payloads carry
 * launch and session ids read from BuryPointManager at call time, while mineModuleEnter sends the
 * base extend info instead. The menu method at the end passes each app of one page through the
 * single-app exposure method. No state is kept besides the log tag.
 */
package com.tormeria.common.helper

import android.util.Log
import com.google.gson.Gson
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.burypoint.IndexFuncClickExtendInfo
import com.tormeria.common.burypoint.MineModuleCampaignClickExtentInfo
import com.tormeria.common.burypoint.MineModuleClickExtentInfo
import com.tormeria.common.burypoint.MineModuleExitExtendInfo
import com.tormeria.common.burypoint.MineModuleMedalClickExtentInfo
import com.tormeria.common.burypoint.MyAppExposureExtendInfo
import com.tormeria.common.network.entity.other.ApplicationEntity

object EventTrackingHelper {
    private val tag = EventTrackingHelper::class.simpleName

    fun mineModuleEnter() {
        // The payload is serialized once and reused for both events, so the enter event and the
        // aiMember exposure event carry the same extend info. Each event reads the clock on its
        // own.
        val baseExtendInfo = BuryPointManager.getBaseExtendInfo()
        val extentInfo = Gson().toJson(baseExtendInfo)
        BuryPointManager.postEvent(
            "enter", "mineModule_enter", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
        // The exposure is posted on every enter call, right after the enter event.
        BuryPointManager.postEvent(
            "exposure", "mineModule_aiMember_exposure", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    fun mineModuleExit(duration: Long) {
        // Integer division truncates toward zero: 2999 becomes 2, any value from 0 to 999 becomes
        // 0, and -1500 becomes -1.
        val durationSec = duration / 1000

        Log.i(tag, "mine module exit duration $durationSec")

        val mineModuleExitExtendInfo = MineModuleExitExtendInfo(
            duration = durationSec,
            sessionId = BuryPointManager.getSessionId(),
            launchId = BuryPointManager.getLaunchId()
        )
        val extentInfo = Gson().toJson(mineModuleExitExtendInfo)
        BuryPointManager.postEvent(
            "exit", "mineModule_exit", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    fun mineModuleClick(appName: String) {
        Log.i(tag, "mine module click $appName")

        // The payload holds the app name plus the launch and session ids current at this moment.
        val mineModuleClickExtendInfo = MineModuleClickExtentInfo(
            myAppName = appName,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        val extentInfo = Gson().toJson(mineModuleClickExtendInfo)
        BuryPointManager.postEvent(
            "click", "mineModule_click", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    /**
     * The exposure reuses the medal click extend-info type. Its payload is identical to the one
     * built by mineModuleMedalClick, and only the action kind and event id differ.
     */
    fun mineModuleMedalShow(medalId: Int, medalName: String, area: Int) {
        Log.i(tag, "mine module medal show $medalName")

        val mineModuleMedalClickExtentInfo = MineModuleMedalClickExtentInfo(
            medalId = medalId,
            medalName = medalName,
            area = area,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        val extentInfo = Gson().toJson(mineModuleMedalClickExtentInfo)
        BuryPointManager.postEvent(
            "exposure", "myMedal_exposure", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    fun mineModuleMedalClick(medalId: Int, medalName: String, area: Int) {
        Log.i(tag, "mine module medal click $medalName")

        val mineModuleMedalClickExtentInfo = MineModuleMedalClickExtentInfo(
            medalId = medalId,
            medalName = medalName,
            area = area,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        val extentInfo = Gson().toJson(mineModuleMedalClickExtentInfo)
        BuryPointManager.postEvent(
            "click", "myMedal_click", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    fun mineModuleCampaignShow(campaignId: Int, campaignName: String) {
        Log.i(tag, "mine module campaign show $campaignName")

        // Show and click for campaigns share the same payload type and fields, so only the posted
        // action and event id tell them apart.
        val mineModuleCampaignClickExtentInfo = MineModuleCampaignClickExtentInfo(
            campaignId = campaignId,
            campaignName = campaignName,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        val extentInfo = Gson().toJson(mineModuleCampaignClickExtentInfo)
        BuryPointManager.postEvent(
            "exposure", "myCampaign_exposure", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    fun mineModuleCampaignClick(campaignId: Int, campaignName: String) {
        Log.i(tag, "mine module campaign click $campaignName")

        val mineModuleCampaignClickExtentInfo = MineModuleCampaignClickExtentInfo(
            campaignId = campaignId,
            campaignName = campaignName,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        val extentInfo = Gson().toJson(mineModuleCampaignClickExtentInfo)
        BuryPointManager.postEvent(
            "click", "myCampaign_click", "mineModule",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    /* ------------------------------ my function event tracking -------------------------- */

    fun postMyAppClickEventTracking(type: String, appId: String, appName: String) {
        // Unlike the mineModule events, this is posted under the homePage module id. The app name
        // goes into the my_app_name field.
        val option = IndexFuncClickExtendInfo(
            type = type,
            myAppId = appId,
            my_app_name = appName,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        val extentInfo = Gson().toJson(option)
        BuryPointManager.postEvent(
            "click", "myApp_click", "homePage",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    fun postMyAppExposureEventTracking(type: String, appId: String, appName: String) {
        // This is the exposure counterpart of postMyAppClickEventTracking, with the same fields
        // but a separate payload type.
        val option = MyAppExposureExtendInfo(
            type = type,
            myAppId = appId,
            my_app_name = appName,
            launchId = BuryPointManager.getLaunchId(),
            sessionId = BuryPointManager.getSessionId()
        )
        val extentInfo = Gson().toJson(option)
        BuryPointManager.postEvent(
            "exposure", "myApp_exposure", "homePage",
            BuryPointManager.getSourcePageId(), System.currentTimeMillis(), extentInfo
        )
    }

    fun postMyAppVpMenuExposureEventTracking(position: Int, viewList: List<List<ApplicationEntity>>) {
        // An out-of-range position, or anything thrown while posting, is logged and swallowed. If
        // the failure happens partway through, apps after the failing one on that page are not
        // reported.
        try {
            val appItems = viewList[position]
            for (application in appItems) {
                // The Chinese name is used when it is non-null and non-empty, otherwise the plain
                // name, otherwise "". For example, functionNameCn "" and functionName "Scan" give
                // "Scan".
                val applicationName = application.functionNameCn?.takeIf { it.isNotEmpty() } ?: application.functionName?.takeIf { it.isNotEmpty() } ?: ""
                // The type argument is fixed at "1" for every item on the page.
                postMyAppExposureEventTracking("1", application.functionType.toString(), applicationName
                )
            }
        } catch (e: Exception) {
            Log.e(tag, "postMyAppVpMenuExposureEventTracking error ${e.message}")
        }
    }
}
