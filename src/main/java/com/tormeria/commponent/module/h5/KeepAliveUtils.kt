/*
 * Steers the user toward exempting the app from battery optimization and opens keep-alive FAQ
 * pages in the H5 container. showBatteryDialog considers KeepBatteryDialog only while a device is
 * connected and DeviceDao.isSupport(221) holds. The callback runs right away when no dialog is
 * needed, or on dismissal when the dialog is shown. The dismissal time saved in CacheManager keeps
 * normal calls quiet for three minutes, and mTempIsIgnoring remembers a positive exemption check
 * in memory.
 */
package com.tormeria.commponent.module.h5

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager

import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.network.host.H5HostV2
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commonui.dialog.KeepBatteryDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.h5.api.KeepAliveJsApi

object KeepAliveUtils {

    private val TAG = "KeepAliveUtils"
    /**
     * Once true, checkBatteryOptimization returns early before querying PowerManager, so it stays
     * true for the life of this object.
     */
    private var mTempIsIgnoring = false
    private val mHandler = Handler(Looper.getMainLooper())

    private fun checkBatteryOptimization(context: Context): Boolean {
        // 如果之前检测过已加白，直接返回 true
        if (mTempIsIgnoring) return true
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoring = pm.isIgnoringBatteryOptimizations(context.packageName)
            LogUtils.i(TAG, "checkBatteryOptimization: isIgnoring $isIgnoring")
            if (isIgnoring) {
                mTempIsIgnoring = true
            }
        } catch (e: Exception) {
            // A failed check counts as not exempt, so the caller goes on to consider the dialog.
            mTempIsIgnoring = false
            LogUtils.e(TAG, "checkBatteryOptimization: 检查电池优化失败", e)
        }
        return mTempIsIgnoring
    }

    /**
     * 开启保活faq 页面
     */
    @JvmStatic
    fun jumpPage(context: Context) {
        // Nothing opens if getH5Service() returns null; the same holds in jumpSportPage, which
        // differs only in taking its URL from H5HostV2.
        val serviceH5 = ServiceManager.getH5Service()
        serviceH5?.let {
            val config: H5Config = H5Config.Builder()
                .setUrl(H5Host.aliveFaqUrl)
                .addApi(KeepAliveJsApi())
                .build()
            it.open(context, config)
        }
    }

    /**
     * 展示电池优化弹框
     * isForce = true 是强制展示，即就算3分钟内展示过了，也展示
     * isForce = false 是普通展示，如果加白了就不展示，间隔3分钟也不展示
     */
    @JvmStatic
    fun showBatteryDialog(context: Context, callback: () -> Unit, delay: Long = 0, isForce: Boolean = false) {
        // Without a connected device for which DeviceDao.isSupport(221) is true, no dialog is
        // considered and the callback runs at once.
        val isReportBatteryToApp = ServiceManager.getDeviceService().isConnected()
                && DeviceDao.isSupport(221)
        if (isReportBatteryToApp) {
            if (checkBatteryOptimization(context)) {
                callback()
                return
            }
            // 如果不是强制展示，还得判断时间，避免频繁弹
            if (!isForce) {
                val timestamp = CacheManager.getLong("battery_optimization")
                // Example: after a dismissal at time t, a call at t + 120000 ms is within 180000
                // ms, so the callback runs with no dialog; a call at t + 200000 ms shows it. A
                // stored value of 0 or less never suppresses.
                if (timestamp > 0 && System.currentTimeMillis() - timestamp < 3 * 60000) {
                    callback()
                    return
                }
            }
            // The dialog is built on the main thread after delay milliseconds; the callback is not
            // run here but waits for dismissal.
            mHandler.postDelayed({ show(context, isForce, callback) }, delay)
        } else {
            callback()
        }
    }

    private fun show(
        context: Context,
        isForce: Boolean,
        callback: () -> Unit
    ) {
        // !isForce is passed as the dialog's second argument, and the lambda opens the exemption
        // request screen.
        KeepBatteryDialog(context, !isForce) {
            jumpBatteryOptimization(context)
        }.apply {
            setOnDismissListener {
                // Every dismissal, forced or not, restarts the three-minute quiet window checked
                // in showBatteryDialog before the callback runs.
                CacheManager.saveLong("battery_optimization", System.currentTimeMillis())
                callback()
            }
        }.show()
    }

    fun jumpBatteryOptimization(context: Context) {
        try {
            // Asks the system to exempt this package, named through a package: URI; if no activity
            // handles the intent, the exception is only logged.
            val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            intent.data = Uri.parse("package:${context.packageName}")
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "jumpBatteryOptimization: 跳转电池优化设置失败", e)
        }
    }

    /**
     * 开启sport保活faq 页面
     */
    fun jumpSportPage(context: Context) {
        ServiceManager.getH5Service()?.also {
            val config = H5Config.Builder().setUrl(H5HostV2.getSportAliveFaqUrl())
                .addApi(KeepAliveJsApi())
                .build()
            it.open(context, config)
        }
    }

}
