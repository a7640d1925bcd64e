/*
 * Lets a health management web page open the /appPage/vip route through Navigator; getName returns
 * android.
 */
package com.tormeria.commponent.module.h5.api

import android.webkit.JavascriptInterface

import com.tormeria.commponent.Navigator
import com.tormeria.commponent.module.h5.JsApi

class HealthManagementSysJs : JsApi(){
    override fun getName(): String {
        return "android"
    }
    @JavascriptInterface
    fun gotoVipPage(str: String) {
        Navigator.start(mContext,"/appPage/vip")
    }
}
