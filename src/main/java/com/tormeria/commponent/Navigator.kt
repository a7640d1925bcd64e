/*
 * Starts activities either directly by class or through ARouter paths, using a result-returning
 * launch when given an Activity and adding NEW_TASK otherwise. Path-based starts first pass
 * through channelIntercept, which can swap a route for a channel-specific one. They then clear the
 * task when isSingle is set and pick the navigation call from the context type and requestCode.
 */
package com.tormeria.commponent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.tormeria.common.common.config.ChannelConfig

object Navigator {

    @JvmStatic
    fun start(context: Context, clazz: Class<*>) {
        start(context, clazz, null, -1, false)
    }

    @JvmStatic
    fun start(context: Context, clazz: Class<*>, bundle: Bundle?) {
        start(context, clazz, bundle, -1, false)
    }

    @JvmStatic
    fun start(context: Context, clazz: Class<*>, bundle: Bundle?, requestCode: Int) {
        start(context, clazz, bundle, requestCode, false)
    }

    @JvmStatic
    fun start(context: Context, clazz: Class<*>, bundle: Bundle? = null, requestCode: Int = -1, isSingle: Boolean = false) {
        when (context) {
            is Activity -> {
                // The default requestCode of -1 makes this behave like a plain start that returns
                // no result; isSingle replaces any existing flags with NEW_TASK plus CLEAR_TASK.
                context.startActivityForResult(Intent(context, clazz).apply {
                    bundle?.run {
                        putExtras(bundle)
                    }
                    if (isSingle) flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }, requestCode)
            }
            else -> {
                context.startActivity(Intent(context, clazz).apply {
                    bundle?.run {
                        putExtras(bundle)
                    }
                    // A non-Activity context needs NEW_TASK, and on this branch isSingle and
                    // requestCode have no effect.
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        }
    }

    fun channelIntercept(path: String): String {
        // When the ChannelConfig check is true, two fixed paths map to channel-specific routes;
        // any other path, and every path when the check is false, comes back unchanged.
        if (ChannelConfig.isLenovo()) {
            return when (path) {
                "/health/sleep" -> {
                    "/health/lenovoSleep"
                }

                "/chatGpt/home" -> {
                    "/lenovoChatGpt/home"
                }
                else -> {
                    path
                }
            }
        }
        return path
    }

    @JvmStatic
    fun start(
        context: Context,
        path: String,
        isSingle: Boolean,
    ) {
        start(context, path, null, null, isSingle)
    }

    /**
     * 使用ARouter启动
     * @param path           路由地址
     * @param bundle         传递参数
     * @param requestCode    startActivityForResult的请求码
     * @param isSingle       是否清空任务栈后启动
     */
    @JvmStatic
    @JvmOverloads
    fun start(
        context: Context,
        path: String,
        bundle: Bundle? = null,
        requestCode: Int? = null,
        isSingle: Boolean = false,
    ) {
        // Runs on every call, as ServiceManager's initializer also does, before the path is
        // resolved and built.
        RouteTables.register()
        val channelPath = channelIntercept(path)
        val postcard = ARouter.getInstance().build(channelPath).apply { this.with(bundle) }
        if (isSingle) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        // A result is requested only when there is both a requestCode and an Activity; a
        // requestCode given with any other context falls through to a plain start.
        requestCode?.run {
            if (context is Activity) {
                postcard.navigation(context, this)
                return
            }
        }
        if (context !is Activity) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        postcard.navigation(context)
    }
}
