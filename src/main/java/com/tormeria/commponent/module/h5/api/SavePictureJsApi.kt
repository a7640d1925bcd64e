/*
 * Exposes two JavaScript-callable methods to a WebView page that hands over a base64 image. One
 * saves the image to the album, and the other writes it to a file and opens a share dialog. Both
 * go through saveToAlbum, which asks for the file permission group first. It decodes and writes
 * the image only once the permission callback reports it granted.
 */
package com.tormeria.commponent.module.h5.api

import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.ShareDialog
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commponent.module.h5.JsApi

class SavePictureJsApi : JsApi() {
    val TAG = "SavePicture"

    @JavascriptInterface
    fun annualReportSavePicture(picUrl: String?) {
        LogUtils.i(TAG, "保存图片接口触发 " + picUrl)
        // A null or empty string is ignored with no message to the page. The file name carries a
        // timestamp, so saves made in different seconds get different names.
        if (!TextUtils.isEmpty(picUrl)) {
            saveToAlbum(mContext, picUrl, "annualReport_" + DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), false)
        }
    }

    @JavascriptInterface
    fun annualReportShare(picUrl: String?) {
        LogUtils.i(TAG, "分享功能接口触发 " + picUrl)
        if (!TextUtils.isEmpty(picUrl)) {
            saveToAlbum(mContext, picUrl, "annualReport_" + DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), true)
        }
    }

    /**
     * Despite its name, picUrl is decoded as base64 image data. isShear chooses sharing over
     * saving, and picName is used only on the save path.
     */
    private fun saveToAlbum(context: Context, picUrl: String?, picName: String, isShear: Boolean) {
        val permissions = PermissionGroup.getFilePermissions()
        PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
            override fun onDenied() {
                // On denial nothing is decoded or written; the user only sees the tip37 string.
                ToastUtils.showToast(context.getString(R.string.tip37))
            }

            override fun onGranted() {
                val bitmap = BitmapUtils.base64ToBitmap(picUrl)
                if (isShear) {
                    // The shared copy is named by the current milliseconds, not by picName.
                    ShareDialog(context, 2,
                        ImageUtils.saveBitMap(bitmap, "${System.currentTimeMillis()}.jpg")
                    ).show()
                } else {
                    BitmapUtils.saveBitmap(context, bitmap, picName)
                }
            }

        }, *permissions)
    }

    override fun getName(): String {
        return "android"
    }
}
