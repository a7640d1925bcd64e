/*
 * Serves the mall web page, with getName returning live. Back and close calls are only logged, and
 * pubrep returns user and cached location data as a JSON string. wakeUpWechatMiniProgram hands its
 * arguments to CommonUtils to launch a WeChat mini program.
 */
package com.tormeria.commponent.module.h5.api

import android.app.Activity
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.GsonUtils
import com.tormeria.common.location.LocationManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.h5.CommonUtils
import com.tormeria.commponent.module.h5.JsApi

import org.json.JSONObject

class MallJsApi : JsApi() {

    val TAG="MallJsApi"
    override fun getName(): String {
       return "live"
    }
    @JavascriptInterface
    fun isBack() {
        LogUtils.d(TAG,"商城 isBack接口" )
    }


    @JavascriptInterface
    fun isClose() {
        LogUtils.d(TAG,"商城 isClose接口" )
    }


    @JavascriptInterface
    fun pubrep(): String {
        val userId = UserDao.getUser().userIdEncrypt
        val phone = UserDao.getUser().phone
        // The location cache is read three times; when it yields null, city, latitude and
        // longitude are all null.
        val city = LocationManager.getLastLocationByCache()?.city
        val latitude= LocationManager.getLastLocationByCache()?.lat
        val longitude=LocationManager.getLastLocationByCache()?.lon
        val param = JSONObject()
        try {
            param.put("userId", userId)
            param.put("mobile", phone)
            param.put("appversion", "4.0.0")
            param.put("appname", "Wearfit Pro")

            // JSONObject.put with a null value removes the key, so missing location fields are
            // left out of the result rather than sent as null.
            param.put("longitude", longitude)//经度
            param.put("latitude", latitude)   //纬度
            param.put("locality", city)    //城市信息

            LogUtils.d(TAG,"商城 pubrep接口 ${GsonUtils.toJson(param)}" )
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG,"报错啦 - $e" )
        }
        // Returns whatever was added before any failure, at least an empty object {}.
        return param.toString()
    }
    @JavascriptInterface
    fun wakeUpWechatMiniProgram(path: String?, microAppId: String?) {
        LogUtils.d(TAG,"商城 wakeUpWechatMiniProgram接口 $path $microAppId" )
        val commonUtils = CommonUtils()
        // The cast throws ClassCastException when mContext is not an Activity, before
        // launchLittleApp's own try block can catch anything.
        commonUtils.launchLittleApp(mContext as Activity, microAppId, path)
    }
}
