/*
 * Persists one DeviceSettings per MAC as JSON through CacheManager and creates and saves a default
 * on the first read; both methods lock the same object monitor.
 */
package com.tormeria.common.storage

import android.text.TextUtils
import com.google.gson.Gson
import com.tormeria.common.storage.model.settings.DeviceSettings

/**
 * 设备配置管理器
 * 管理设备相关的配置信息
 */
object DeviceSettingsMgr {

    private const val CACHE_KEY = "CACHE_KEY_DEVICE_SETTINGS_"

    private val gson: Gson by lazy {
        Gson()
    }

    @Synchronized
    @JvmStatic
    fun getSetting(mac: String): DeviceSettings {
        val string = CacheManager.getString(CACHE_KEY + mac)
        // A missing key reads as empty, so the first read for a mac stores DeviceSettings(mac) and
        // returns it.
        if (TextUtils.isEmpty(string)) {
            val deviceSettings = DeviceSettings(mac)
            saveSetting(deviceSettings)
            return deviceSettings
        }
        val deviceSettings: DeviceSettings = gson.fromJson(string, DeviceSettings::class.java)
        return deviceSettings
    }

    @Synchronized
    @JvmStatic
    fun saveSetting(settings: DeviceSettings) {
        CacheManager.saveString(CACHE_KEY + settings.mac, gson.toJson(settings))
    }
}
