/*
 * Looks up the watch service by its route path on first use, casts it to BleWatchService and
 * caches it.
 */
package com.tormeria.commponent.module.ble

import com.tormeria.commponent.ServiceManager

/**
 * 蓝牙指令管理类
 */
object BleOrderManager {

    private val service: BleWatchService by lazy {
        ServiceManager.getService("/ble/watch/api") as BleWatchService
    }

    /**
     * Lets Java callers call this as a static method.
     */
    @JvmStatic
    fun getWatchService(): BleWatchService = service

}
