/*
 * Decides whether a Context still belongs to a live Activity, unwrapping one ContextWrapper layer
 * to find it. isDestroy is the shared finishing-or-destroyed test.
 */
package com.tormeria.commonui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Activity 生命周期相关的工具方法集合
 */
object ActivityUtils {

    /**
     * 验证当前 context 是否有效:
     * context 对应的 Activity 处于非销毁期间时返回 false 以外的结果;
     * 无法对应到 Activity 的 context 视为有效。
     */
    @JvmStatic
    fun assertValidRequest(context: Context): Boolean {
        // Activity is tested before ContextWrapper because an Activity is itself a ContextWrapper.
        val isInvalidContext = when (context) {
            is Activity -> isDestroy(context)
            is ContextWrapper -> {
                // Only one wrapper level is unwrapped. Any other context, such as an application
                // context, makes assertValidRequest return false.
                if (context.baseContext is Activity) {
                    isDestroy(context.baseContext as Activity)
                } else {
                    true
                }
            }

            else -> true
        }
        return !isInvalidContext
    }

    @JvmStatic
    fun isDestroy(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
