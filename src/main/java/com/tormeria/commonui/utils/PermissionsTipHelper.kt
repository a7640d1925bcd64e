/*
 * Shows an on-screen explanation for each requested runtime permission the user has not granted
 * yet. showDesc checks grant states through PermissionsManager and builds one Chinese text block
 * for each requested flag whose permission is missing. It passes the joined text to showSnackBar,
 * which pins an indefinite snackbar near the top of the screen. The returned snackbar is the
 * caller's handle for dismissing it; null means nothing was shown.
 */
package com.tormeria.commonui.utils

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.commonui.R

object PermissionsTipHelper {

    const val TAG = "PermissionsTipHelper"
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Flags for showDesc, one text block each. LOCATION and AGENT_LOCATION both test fine location
     * but carry different purpose text.
     */
    const val PERMISSIONS_FLAG_CAMERA = "CAMERA"
    const val PERMISSIONS_FLAG_FILE = "FILE"
    const val PERMISSIONS_FLAG_LOCATION = "LOCATION"
    const val PERMISSIONS_FLAG_AGENT_LOCATION = "AGENT_LOCATION"
    const val PERMISSIONS_FLAG_BACK_LOCATION = "BACK_LOCATION"
    const val PERMISSIONS_FLAG_HEALTH = "HEALTH"
    const val PERMISSIONS_FLAG_CALENDAR = "CALENDAR"
    const val PERMISSIONS_FLAG_CONTACT = "CONTACT"


    @JvmStatic
    fun showDesc(view: View, vararg list: String): Snackbar? {
        val camera = PermissionsManager.checkPermission(Manifest.permission.CAMERA)
        val fineLocation = PermissionsManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        // Background location is a separate runtime permission only from API 29; below that it
        // counts as granted, so its block never appears.
        val backLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            PermissionsManager.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else
            true
        PermissionsManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        // From API 33 (TIRAMISU) image access is checked via READ_MEDIA_IMAGES, and earlier via
        // READ_EXTERNAL_STORAGE.
        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            PermissionsManager.checkPermission(Manifest.permission.READ_MEDIA_IMAGES)
        else
            PermissionsManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        // ACTIVITY_RECOGNITION needs a runtime grant only from API 29; earlier it counts as
        // granted.
        val health = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            PermissionsManager.checkPermission(Manifest.permission.ACTIVITY_RECOGNITION)
        else
            true
        val sb = StringBuilder()
        // A repeated denied flag repeats its block. Example: with (CAMERA, FILE) and only FILE
        // granted, the first pass writes the camera block and the second pass adds a separator
        // that the trim removes.
        for (i in list.indices) {
            // The separator goes after existing text, at most once in a row; a trailing one is
            // trimmed below.
            if (sb.isNotEmpty() && !sb.endsWith("\r\n\r\n")) sb.append("\r\n\r\n")

            if (list[i] == PERMISSIONS_FLAG_CAMERA && !camera) {
                sb.append("相机权限：\r\n")
                sb.append("用于通过扫描二维码的方式连接设备,或拍照")
            }
            if (list[i] == PERMISSIONS_FLAG_FILE && !file) {
                sb.append("文件权限：\r\n")
                sb.append("用于读取本地图片，用于识别二维码或编辑图片")
            }
            if (list[i] == PERMISSIONS_FLAG_LOCATION && !fineLocation) {
                sb.append("定位权限：\r\n")
                sb.append("用于关联设备进行配对、地图查看、好友位置查看等")
            }
            if (list[i] == PERMISSIONS_FLAG_AGENT_LOCATION && !fineLocation) {
                sb.append("定位权限：\r\n")
                sb.append("用于获取当前地理位置，推荐内容更精准")
            }
            if (list[i] == PERMISSIONS_FLAG_BACK_LOCATION && !backLocation) {
                sb.append("后台定位权限：\r\n")
                sb.append("用于后台运行运动计算")
            }
            if (list[i] == PERMISSIONS_FLAG_HEALTH && !health) {
                sb.append("健身运动权限：\r\n")
                sb.append("用于用户运动中获取用户运动步数")
            }
            // Checked against the read permission of each group.
            if (list[i] == PERMISSIONS_FLAG_CALENDAR && !PermissionsManager.checkPermission(Manifest.permission.READ_CALENDAR)) {
                sb.append("日历权限：\r\n")
                sb.append("用于日程管理和提醒")
            }
            if (list[i] == PERMISSIONS_FLAG_CONTACT && !PermissionsManager.checkPermission(Manifest.permission.READ_CONTACTS)) {
                sb.append("通讯录权限：\r\n")
                sb.append("用于邀请联系人加入")
            }
        }

        // Separators alone do not count as content
        val text = sb.toString().trim()
        // An empty flag list, unknown flags, or all permissions granted end here with null and no
        // snackbar.
        if (TextUtils.isEmpty(text)) return null
        // Exceptions while building or showing the snackbar, including the layout-params cast, are
        // logged and give null.
        try {
            return showSnackBar(view, text)
        } catch (e: Exception) {
            LogUtils.e(TAG, "showDesc", e)
        }
        return null
    }

    private fun showSnackBar(view: View, str: String): Snackbar {
        // LENGTH_INDEFINITE keeps it visible until the caller dismisses the returned instance.
        val snackbar = Snackbar.make(view, str, Snackbar.LENGTH_INDEFINITE)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setTextColor(Color.BLACK)
        snackbar.view.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 100
        val snackbarView = snackbar.view
        snackbarView.setBackgroundResource(R.drawable.shape_white_r12)
        // The snackbar view gets FrameLayout or CoordinatorLayout params, after the parent it finds.
        val params = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
        // TOP moves it off its default bottom position; other margin params keep their gravity and
        // only get the margins.
        if (params is FrameLayout.LayoutParams) params.gravity = Gravity.TOP
        if (params is CoordinatorLayout.LayoutParams) params.gravity = Gravity.TOP
        // Clears the status bar plus 12dp; the params are reassigned below so the margins take
        // effect.
        params.topMargin = UIHelper.getStatusBarHeight() + UIHelper.dp2px(12f)
        params.leftMargin = UIHelper.dp2px(24f)
        params.rightMargin = UIHelper.dp2px(24f)
        snackbarView.layoutParams = params
        snackbar.show()
        return snackbar
    }
}
