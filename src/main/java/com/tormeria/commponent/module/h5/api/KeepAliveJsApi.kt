/*
 * Gives keep-alive FAQ pages one action, opening the system Settings screen from mContext; getName
 * returns android.
 */
package com.tormeria.commponent.module.h5.api

import android.content.Intent
import android.webkit.JavascriptInterface

import com.tormeria.commponent.module.h5.JsApi

class KeepAliveJsApi : JsApi() {
    override fun getName(): String {
        return "android"
    }

    @JavascriptInterface
    fun handlerClickSetting() {
        val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
        mContext.startActivity(intent)
    }
}
