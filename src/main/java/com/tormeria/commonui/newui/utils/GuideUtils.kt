/*
 * Keeps first-time flags for the launch, device-connect and component-launch guides in
 * CacheManager. Each is* getter returns true until its matching mark* call stores false, so a key
 * never written reads as a first time.
 */
package com.tormeria.commonui.newui.utils

import com.tormeria.common.storage.CacheManager

object GuideUtils {
    private const val IS_FIRST_LAUNCH = "isFirstLaunch"
    private const val KEY_IS_FIRST_CONNECT_DEVICE = "isFirstConnectDevice"
    private const val KEY_IS_FIRST_LAUNCH_COMPONENT = "isFirstLaunchComponent"

    /**
     * Held only in memory and starts at 1 for each process; nothing in this object reads or
     * persists it.
     */
    var currentStep = 1

    fun isFirstLaunch(): Boolean {
        return CacheManager.getBoolean(IS_FIRST_LAUNCH, true)
    }

    fun isFirstConnectDevice(): Boolean {
        return CacheManager.getBoolean(KEY_IS_FIRST_CONNECT_DEVICE, true)
    }

    fun isFirstLaunchComponent(): Boolean {
        return CacheManager.getBoolean(KEY_IS_FIRST_LAUNCH_COMPONENT, true)
    }

    fun markAsLaunched() {
        CacheManager.saveBoolean(IS_FIRST_LAUNCH, false)
    }

    fun markAsConnectDevice() {
        CacheManager.saveBoolean(KEY_IS_FIRST_CONNECT_DEVICE, false)
    }

    fun markAsLaunchComponent() {
        CacheManager.saveBoolean(KEY_IS_FIRST_LAUNCH_COMPONENT, false)
    }
}
