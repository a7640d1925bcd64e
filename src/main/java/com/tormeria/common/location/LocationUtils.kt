/*
 * Reads whether system location providers are enabled and opens the system location settings page,
 * all through the application context.
 */
package com.tormeria.common.location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.blankj.utilcode.util.Utils

/**
 * 系统定位开关
 */
object LocationUtils {

    /**
     * Safe cast, so a missing service yields null and callers report false.
     */
    private fun manager(): LocationManager? =
        Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /** 定位服务是否打开（GPS 或网络定位任一可用） */
    @JvmStatic
    fun isLocationEnabled(): Boolean {
        val lm = manager() ?: return false
        // True if either network or GPS location is enabled.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** GPS 是否打开 */
    @JvmStatic
    fun isGpsEnabled(): Boolean {
        val lm = manager() ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** 打开系统定位设置页 */
    @JvmStatic
    fun openGpsSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Needed because the activity is started from the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }
}
