/*
 * Handles starting a course from a web page, with getName returning android. Starting opens the
 * /coursePage/planHome route and posts 5 on EventMgr.commonEvent, then finishes the host when
 * mContext is an Activity.
 */
package com.tormeria.commponent.module.h5.api

import android.app.Activity
import android.webkit.JavascriptInterface

import com.tormeria.common.EventMgr
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.module.h5.JsApi

class CourseJsApi:JsApi() {
    override fun getName(): String {
        return "android"
    }
    private val TAG = "H5CommonJsApi"
    @JavascriptInterface
    fun course_StartCourse() {
        LogUtils.i(TAG, "启动课程-有计划跳计划详情界，无计划跳创建计划界面")
        Navigator.start(mContext, "/coursePage/planHome")
        EventMgr.commonEvent.post(5)
        if(mContext is Activity){
            (mContext as? Activity)?.finish()
        }
    }

}
