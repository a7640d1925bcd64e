/*
 * Gives web pages general native functions; getName returns android_common. Pages can close the
 * page, read the user token, language and status bar height, share a base64 image, open Bluetooth
 * settings and pin the daily sport widget. They can also keep today's step rank and report
 * analytics events. The rank lives in a private SharedPreferences file, and saving it sends a
 * package-limited broadcast with the widget refresh action. WebView calls @JavascriptInterface
 * methods on a background thread, and each method works through mContext from JsApi.
 */
package com.tormeria.commponent.module.h5.api

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.LanguageUtils
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.network.host.WpHost
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.BuildConfig
import com.tormeria.commponent.module.h5.JsApi

import com.hjq.gson.factory.GsonFactory as GsonProvider

class CommonJsApi : JsApi() {
    override fun getName(): String {
        return "android_common"
    }

    /**
     * The cast throws ClassCastException when mContext is not an Activity.
     */
    @JavascriptInterface
    fun finish() {
        (mContext as Activity).finish()
    }
    @JavascriptInterface
    fun getUserToken():String {
        // A null token becomes an empty string, so JavaScript always receives a string.
        return UserDao.getToken()?:""
    }

    @JavascriptInterface
    fun shareImg(img: String) {
        // Saving and sharing run only after file permissions are granted; a refusal shows a toast
        // instead.
        PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
            override fun onGranted() {
                // The base64 payload is decoded to a bitmap and saved under the current
                // millisecond time plus .jpg, for example 1700000000000.jpg.
                var filePath = ImageUtils.saveBitMap(
                    BitmapUtils.base64ToBitmap(img),
                    "${System.currentTimeMillis()}.jpg"
                )
                ShareUtils.shareImage(mContext, filePath)
            }

            override fun onDenied() {
                ToastUtils.showToast(mContext.getString(R.string.tip37))
            }
        }, *PermissionGroup.getFilePermissions())
    }

    @JavascriptInterface
    fun gotoSystemBluetooth() {
        val intent = Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS)
        mContext.startActivity(intent)
    }
    @JavascriptInterface
    fun isDebug():Boolean{
        return BuildConfig.DEBUG
    }
    @JavascriptInterface
    fun getLanguage(): String {
        val language = LanguageUtils.getSystemLanguage().language
        val region = LanguageUtils.getSystemLanguage().country
        var languageScreen = language
        // Chinese outside CN gets a region suffix, so zh with TW gives zh-rTW; zh with CN and
        // every other language return only the language code, such as en.
        if (language == "zh" && region != "CN") {
            languageScreen = "$language-r$region"
        }
        return languageScreen
    }
    @JavascriptInterface
    fun pinDailySportWidget() {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(mContext)
            val provider = ComponentName(
                mContext,
                "com.tormeria.howear.widget.DailySportWidgetProvider"
            )
            // Returns silently where the launcher cannot pin widgets, and every exception below is
            // swallowed, so the page gets no result either way.
            if (!appWidgetManager.isRequestPinAppWidgetSupported) return
            // 直接触发系统固定桌面步数小部件（是否显示取决于系统／启动器策略）
            appWidgetManager.requestPinAppWidget(provider, null, null)
        } catch (_: Exception) {
        }
    }
    @JavascriptInterface
    fun getStatusBarHeight():Int {
        // The status bar height is returned in dp rather than pixels.
        return UIHelper.px2dp(UIHelper.getStatusBarHeight())
    }

    companion object {
        private const val SP_NAME = "steps_rank_sp"
        private const val KEY_TODAY_RANK = "today_rank"
    }

    @JavascriptInterface
    fun setStepsRankTodayRank(rank:Int) {
        try {
            val sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // Ranks of 0 or less are stored as 0, so -3 becomes 0, the same value
            // getStepsRankTodayRank returns when nothing was saved or reading fails.
            sp.edit().putInt(KEY_TODAY_RANK, if (rank > 0) rank else 0).apply()
            // setPackage limits the refresh broadcast to this app's own package.
            mContext.sendBroadcast(
                Intent("com.tormeria.howear.action.REFRESH_DAILY_SPORT_WIDGET")
                    .setPackage(mContext.packageName)
            )
        } catch (_: Exception) {
        }
    }

    @JavascriptInterface
    fun getStepsRankTodayRank(): Int {
        return try {
            val sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            sp.getInt(KEY_TODAY_RANK, 0)
        } catch (_: Exception) {
            0
        }
    }

    @JavascriptInterface
    fun getStepsRankApiBase(): String {
        return "${WpHost.stepsRankHost}/api"
    }
    /**
     * 事件点上报
     *
     * @param actionName   事件点名称
     * @param actionType   事件类型 click 点击，exposure 曝光
     */
    @JavascriptInterface
    fun eventReporting(
        actionName: String,
        actionType: String,
        pageId: String,
        extend: String
    ) {
        // The order differs from this method's signature: actionType goes first, then actionName
        // and pageId, then the current sourcePageId, the time and extend.
        BuryPointManager.postEvent(
            actionType,
            actionName,
            pageId,
            BuryPointManager.sourcePageId,
            System.currentTimeMillis(),
            extend
        )
    }

    @JavascriptInterface
    fun trackEvent(eventId: String, value: String?) {
        try {
            // Event ids containing click or tab_switch, in any case, count as clicks and all
            // others as exposures; Home_Tab_Switch is a click, banner_show an exposure.
            val type = if (eventId.contains("click", true)||eventId.contains("tab_switch", true)) {
                "click"
            } else {
                "exposure"
            }
            // The base extend info becomes a JSON object, value is added as otherValue (empty when
            // null), and the text is posted with page id componentPage; any failure drops the
            // event silently.
            val extend= GsonProvider.gson().toJsonTree(BuryPointManager.getBaseExtendInfo()).asJsonObject
            extend.addProperty("otherValue",value?:"")
            BuryPointManager.postEvent(
                type,
                eventId,
                "componentPage",
                BuryPointManager.sourcePageId,
                System.currentTimeMillis(),
                extend.toString()
            )
        } catch (_: Exception) {
        }
    }
}
