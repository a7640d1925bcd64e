/*
 * Wraps PermissionUtils to check and request runtime permissions. checkPermission turns any
 * exception into false. queryPermission reports success at once when everything is already
 * granted. Otherwise, including when the check throws, it asks the callback for an optional
 * Snackbar tip, keeps that tip in the callback, starts the request, and dismisses the tip before
 * passing on the grant or denial.
 */
package com.tormeria.common.permissions

import android.os.DeadSystemException
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PermissionUtils.SimpleCallback
import com.google.android.material.snackbar.Snackbar

/**
 * 快捷检测权限
 */
object PermissionsManager {
    @JvmStatic
    fun checkPermission(vararg list: String?): Boolean {
        try {
            // True only if every listed permission is granted.
            return PermissionUtils.isGranted(*list)
        } catch (e: DeadSystemException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 查询文件权限
     */
    @JvmStatic
    fun queryFilePermission(callback: Callback) {
        // Uses the same flow as queryPermission, with the file permission list from
        // PermissionGroup.
        queryPermission(callback, *PermissionGroup.getFilePermissions())
    }

    @JvmStatic
    fun queryPermission(callback: Callback, vararg list: String?) {
        var granted: Boolean
        try {
            granted = PermissionUtils.isGranted(*list)
            if (granted) {
                callback.onGranted()
                return
            }
        } catch (e: DeadSystemException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The tip is created and stored before the request, so both result branches can dismiss
        // it. With the default onShowDesc the tip is null and nothing is shown.
        callback.setShowTip(callback.onShowDesc())
        PermissionUtils.permission(*list)
            .callback(object : SimpleCallback {
                override fun onGranted() {
                    callback.getShowTip()?.let {
                        it.dismiss()
                    }
                    callback.onGranted()
                }

                override fun onDenied() {
                    callback.getShowTip()?.let {
                        it.dismiss()
                    }
                    callback.onDenied()
                }
            }).request()
    }

    /**
     * Subclasses supply onGranted and onDenied, and may override onShowDesc to show a tip while
     * the request is pending.
     */
    abstract class Callback: SimpleCallback {

        private var showTip: Snackbar? = null

        open fun onShowDesc(): Snackbar? {
            return null
        }

        fun setShowTip(showTip: Snackbar?) {
            this.showTip = showTip
        }

        fun getShowTip(): Snackbar? {
            return this.showTip
        }
    }
}
