package com.tormeria.common.utils

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao

object XimalayaUtils {

    private const val TAG = "XimalayaUtils"

    private const val CACHE_LISTENER_BOOKS = "listenerBooks"

    @JvmStatic
    fun report(context: Context) {
        LogUtils.i(TAG, "loadListener")
        val ts = CacheManager.getInt(CACHE_LISTENER_BOOKS)
        // Runs at most once per day; the timestamp is saved before loading, so a failed load is
        // not retried that day.
        if (DateUtil.isSameDay(DateUtil.getCurrentTimestamp(), ts)) {
            return
        }
        CacheManager.saveInt(CACHE_LISTENER_BOOKS, DateUtil.getCurrentTimestamp())
        val webView = WebView(context)

        var phone = UserDao.getUser()?.run { phone } ?: ""

        // The phone parameter is added only when the user has one.
        val url = if (!TextUtils.isEmpty(phone))
            "https://api.ximalaya.com/gatekeeper/iot-cloud-content?appKey=YOUR_APP_KEY&phone=$phone"
        else
            "https://api.ximalaya.com/gatekeeper/iot-cloud-content?appKey=YOUR_APP_KEY"
        webView.settings.run {
            javaScriptEnabled = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtils.i(TAG, "loadListener onPageFinished")
                // Handler() binds to the calling thread's looper, so report must be called from a
                // looper thread; the WebView is destroyed 5 s after the page finishes.
                Handler().postDelayed({
                    view.destroy()
                }, 5000L)
            }
        }
        webView.loadUrl(url)
    }

}
