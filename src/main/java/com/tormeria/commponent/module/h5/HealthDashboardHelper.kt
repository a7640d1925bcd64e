/*
 * Opens the bundled HealthDashboard.html asset in the H5 service with the title hidden, the status
 * view gone and HealthDashboardJsApi attached.
 */
package com.tormeria.commponent.module.h5

import android.content.Context

import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.h5.api.HealthDashboardJsApi

/**
 * 健康仪表盘打开工具
 */
object HealthDashboardHelper {

    @JvmStatic
    fun open(context: Context) {
        val config = H5Config.Builder()
            .setUrl("file:///android_asset/HealthDashboard.html")
            .setShowTitle(false)
            .setGoneStatusView(true)
            .addApi(HealthDashboardJsApi())
            .build()
        // The !! throws a NullPointerException if build() returns null.
        ServiceManager.getH5Service().open(context, config!!)
    }
}
