/*
 * Lets a network-sharing web page log its request and open the top-level system Settings screen
 * from mContext; getName returns android.
 */
package com.tormeria.commponent.module.h5.api

import android.content.Intent
import android.webkit.JavascriptInterface

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.h5.JsApi

class NetworkShareApi :JsApi() {
    override fun getName(): String {
        return "android"
    }

    @JavascriptInterface
    fun handlerClickSetting() {
        LogUtils.d("NetworkShareApi", "跳转网络共享")
        val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
        mContext.startActivity(intent)
    }
}
