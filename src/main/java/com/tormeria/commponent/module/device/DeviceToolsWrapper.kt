/*
 * Starts a watch-face transfer through LordanixWatchfaceService once the file is found on disk. It
 * logs whether the app is in the foreground and sends any exception to the log instead of throwing
 * it.
 */
package com.tormeria.commponent.module.device

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.lordanix.watchfacelibrary.LordanixWatchfaceService
import com.tormeria.common.log.LogUtils
import java.io.File

object DeviceToolsWrapper {
    private val TAG = "DeviceToolsWrapper"
    fun startActionWatchfaceWrapper(
        context: Context, path: String, bluetoothAddress: String, type: Int
    ) {
        LogUtils.e(
            TAG, "startActionWatchface  start ${
                AppUtils.isAppForeground()
            } "
        )
        try {
            // If the file is missing, the method returns without starting the service or writing a
            // log line.
            if (File(path).exists()) {
                LordanixWatchfaceService.startActionWatchface(
                    context, path, bluetoothAddress, type
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "startActionWatchface  error ${e.message}")
        }
    }
}
