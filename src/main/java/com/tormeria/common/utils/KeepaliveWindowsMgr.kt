/*
 * Keeps a single 1x1 translucent, unfocusable overlay view added through the window manager.
 * showWindows adds the view once and sets the flag only when addView succeeds, logging any
 * failure. checkWindowPermission clears the flag when overlay permission is missing, so the next
 * showWindows tries again.
 */
package com.tormeria.common.utils

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import kotlin.jvm.JvmStatic

object KeepaliveWindowsMgr {
    private val windowManager:WindowManager by lazy {
        BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    /**
     * True once the overlay was added; nothing in this object removes the view or clears the flag
     * except the permission check.
     */
    private var isShowWindow = false
    private const val TAG = "KeepaliveWindowsMgr"


    @JvmStatic
    fun checkWindowPermission():Boolean{
         val isPermissonTop = Settings.canDrawOverlays(BaseApplication.getContext())
        if (!isPermissonTop) {
            isShowWindow = false
        }
        return isPermissonTop
    }
    @JvmStatic
    fun showWindows() {
        if (isShowWindow) {
            return
        }
        LogUtils.i(TAG, "showWindows")
        val context = BaseApplication.getContext()
        // 1x1 的悬浮窗口
        val params: WindowManager.LayoutParams =
            WindowManager.LayoutParams(
                1,
                1,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        try {
            windowManager.addView(View(context), params)
            isShowWindow = true
        } catch (e: Exception) {
            LogUtils.e(TAG, "showWindows error: ", e)
        }
    }
}
