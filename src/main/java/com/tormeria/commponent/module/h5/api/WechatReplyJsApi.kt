/*
 * Lets a WebView page open the reply screen: goWechatReply routes to "/wechat/reply" through
 * Navigator with the bridge's mContext.
 */
package com.tormeria.commponent.module.h5.api

import android.webkit.JavascriptInterface
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.module.h5.JsApi

class WechatReplyJsApi : JsApi() {
    private val TAG = "WechatReplyJsApi"

    @JavascriptInterface
    fun goWechatReply() {
        LogUtils.i(TAG, "跳转到微信回复界面")
        Navigator.start(mContext, "/wechat/reply")
    }

    override fun getName(): String {
        return "WechatReplyJs"
    }
}
