/*
 * Builds one tracking report from a page id, an action name, two extra strings and an app version,
 * then posts it through the shared Retrofit client's apiOther service. The report pairs a Common
 * block, filled from the stored user id, SDK level and current network type, with the page list,
 * ids and a flattened map of the extras. It is suspending, so it runs inside a coroutine.
 */
package com.tormeria.common.network.entity.opts

import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.storage.UserDao
import kotlin.coroutines.cancellation.CancellationException

object BiMgr4 {
    private val TAG = BiMgr4::class.java.simpleName
    val EXTRAINFO_SHOUYE_BANNER = "Shouye_Banner1_Loan"
    val EXTRAINFO_SHEBEI_BANNER = "Shebei_Banneri1_Loan"

    suspend fun optionDataReport(
        pageId: String,
        actionName: String,
        extraInfo: String,
        extraInfo2: String,
        appVersion: String
    ) {
        val source = arrayListOf("WearfitPro")
        // Sent as the report's pages on every call, whatever pageId is.
        val expIds = arrayListOf("home","device")
        val eventName = pageId
        val eId = actionName
        // The second key is the page id itself, so a pageId of "extraInfo" replaces the first
        // entry and leaves a single pair.
        val events = mapOf("extraInfo" to extraInfo, pageId to extraInfo2)

        val common = Common(
            currTime = System.currentTimeMillis(),
            source = source,
            longitude = "",
            latitude = "",
            ip = "",
            country = "",
            appVersion = appVersion,
            userId = UserDao.getUid(),
            channelId = "",
            appId = "",
            businessType = "tracking",
            model = "",
            eId = "",
            os = "Android",
            osVersion = Build.VERSION.SDK_INT.toString(),
            networkType = NetworkUtils.getNetworkType().toString(),
            expIds = "",
        )

        val model = OptionReport(
            common = common,
            pages = expIds,
            pageId = eventName,
            actionName = eId,
            extend = events.toString()
        )
        // Logs the whole report as JSON before sending, so the payload is visible even when the
        // request fails.
        LogUtils.i(TAG, "optionDataReport ${GsonUtils.toJson(model)}")
        // A failed request is only logged; only cancellation is passed on to the caller.
        try {
            val result = RetrofitManager.getInstance().apiOther.optionDataReport(
                "https://test-gateway.example/gateway/drms/actionDetails/v1/report",
                model
            )
            LogUtils.w(TAG, "optionDataReport code ${result.code}  msg ${result.msg}")
        } catch (e: CancellationException) {
            // Rethrown so cancelling the calling coroutine still stops it instead of being logged
            // as an error.
            throw e
        } catch (e: Exception) {
            LogUtils.e(TAG, "optionDataReport err code ${e.message}")
        }
    }

}
