/*
 * Launches a WeChat mini program through the WeChat open SDK. It builds an API handle with the
 * app's WeChat id and shows a toast and stops when WeChat is not installed. Otherwise it sends a
 * launch request for the released build, and any exception is printed and shown as a toast.
 */
package com.tormeria.commponent.module.h5

import android.app.Activity

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tormeria.common.Constants
import com.tormeria.common.utils.ToastUtils

class CommonUtils {
    /**
     * 跳转小程序
     * @param context
     * @param microAppId 要打开的小程序userName
     * @param path 拉起小程序页面的可带参路径，不填默认拉起小程序首页
     */
    fun launchLittleApp(
        context: Activity?,
        microAppId: String?,
        path: String?
    ) {
        try {
            val api = WXAPIFactory.createWXAPI(context, Constants.APP_ID_WX)
            if (!api.isWXAppInstalled) {
                ToastUtils.showToast("请安装微信")
                return
            }
            val req = WXLaunchMiniProgram.Req()
            req.userName = microAppId
            req.path = path
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            api.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
            // The toast shows the exception message, or its toString when the message is null.
            ToastUtils.showToast(e.message ?: e.toString())
        }
    }
}
