/*
 * Stores per-device glasses preferences in CacheManager, keying every entry by a fixed prefix plus
 * the device's mac string. Most settings live in one Gson-serialized GlassesSettings object, and
 * each setter reads that whole object, changes one field and writes it back. The hall switch and
 * auto-shutdown duration are stored as separate integers. The key list and the Wi-Fi history are
 * stored as separate JSON arrays, and their methods are @Synchronized on this object.
 */
package com.tormeria.module.glasses.handler

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.network.entity.glasses.GlassesKeyConfigV2
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.WifiInfo
import com.tormeria.module.glasses.bean.GlassesSettings

object GlassesSettingsMgr {
    /**
     * Each prefix is concatenated with the mac, so every device gets its own cache entry per
     * category.
     */
    private const val CACHE_KEY = "glasses_settings_cache_key_"
    private const val CACHE_KEY_KEY = "glasses_key_cache_key_"
    private const val CACHE_WIFI_KEY = "glasses_wifi_cache_key_"
    private const val CACHE_HALL_SWITCH = "glasses_hall_switch"
    private const val CACHE_AUTO_SHUTDOWN_DURATION = "glasses_auto_shutdown_duration"


    @Synchronized
    fun clearKeyList(mac: String) {
        CacheManager.remove(CACHE_KEY_KEY + mac)
    }

    @Synchronized
    fun getKeyList(mac: String): List<GlassesKeyConfigV2> {
        // When nothing is cached for this mac, the empty-string check returns an empty list
        // instead of parsing.
        val str = CacheManager.getString(CACHE_KEY_KEY + mac)
        if (TextUtils.isEmpty(str)) {
            return emptyList()
        }
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // GlassesKeyConfigV2 objects rather than untyped maps.
        return Gson().fromJson(str, object : TypeToken<List<GlassesKeyConfigV2>>() {}.type)
    }

    @Synchronized
    fun saveKeyList(mac: String, list: List<GlassesKeyConfigV2>) {
        val str = Gson().toJson(list)
        CacheManager.saveString(CACHE_KEY_KEY + mac, str)
    }

    /**
     * A device with no stored blob gets a default GlassesSettings, so every getter below returns
     * that class's defaults until a save happens.
     */
    private fun getSettings(mac: String): GlassesSettings {
        val str = CacheManager.getString(CACHE_KEY + mac)
        if (TextUtils.isEmpty(str)) {
            return GlassesSettings()
        }
        return Gson().fromJson(str, GlassesSettings::class.java)
    }

    private fun saveSettings(mac: String, settings: GlassesSettings) {
        val str = Gson().toJson(settings)
        CacheManager.saveString(CACHE_KEY + mac, str)
    }

    fun saveWifi(mac: String, wifiInfo: WifiInfo?) {
        // Reading the full blob first means the other fields are written back unchanged, and only
        // wifi is replaced.
        val settings = getSettings(mac)
        settings.wifi = wifiInfo
        saveSettings(mac, settings)
    }

    fun removeWifi(mac: String) {
        // Clearing works by storing a null wifi inside the blob, not by removing the cache key.
        saveWifi(mac, null)
    }

    fun getWifi(mac: String): WifiInfo? {
        return getSettings(mac).wifi
    }

    fun saveWakeupSwitch(mac: String, isVoiceWakeup: Boolean) {
        val settings = getSettings(mac)
        settings.isVoiceWakeup = isVoiceWakeup
        saveSettings(mac, settings)
    }

    fun getWakeupSwitch(mac: String): Boolean {
        return getSettings(mac).isVoiceWakeup
    }

    fun saveAutoStore(mac: String, autoStore: Boolean) {
        val settings = getSettings(mac)
        settings.autoStore = autoStore
        saveSettings(mac, settings)
    }

    fun getAutoStore(mac: String): Boolean {
        return getSettings(mac).autoStore
    }

    fun saveVideoMaxLen(mac: String, videoMaxLen: Int) {
        val settings = getSettings(mac)
        settings.videoMaxLen = videoMaxLen
        saveSettings(mac, settings)
    }


    fun getVideoMaxLen(mac: String): Int {
        return getSettings(mac).videoMaxLen
    }

    fun saveAudioMaxLen(mac: String, audioMaxLen: Int) {
        val settings = getSettings(mac)
        settings.audioMaxLen = audioMaxLen
        saveSettings(mac, settings)
    }

    fun getAudioMaxLen(mac: String): Int {
        return getSettings(mac).audioMaxLen
    }

    fun getCustomTimeSwitch(mac: String): Boolean {
        return getSettings(mac).isCustomTime
    }

    fun saveCustomTimeSwitch(mac: String, isCustomTime: Boolean) {
        val settings = getSettings(mac)
        settings.isCustomTime = isCustomTime
        saveSettings(mac, settings)
    }

    fun getCustomTime(mac: String): Pair<Int, Int> {
        // The pair is (start, end) in that order, matching the parameter order of saveCustomTime.
        return with(getSettings(mac)) {
            customTimeStart to customTimeEnd
        }
    }

    /**
     * @param customTimeStart 自定义时间开始
     * @param customTimeEnd 自定义时间结束
     */
    fun saveCustomTime(mac: String, customTimeStart: Int, customTimeEnd: Int) {
        val settings = getSettings(mac)
        settings.customTimeStart = customTimeStart
        settings.customTimeEnd = customTimeEnd
        saveSettings(mac, settings)
    }

    fun setDirection(mac: String, direction: Int) {
        val settings = getSettings(mac)
        settings.direction = direction
        saveSettings(mac, settings)
    }

    fun getDirection(mac: String): Int {
        val settings = getSettings(mac)
        return settings.direction
    }

    fun setHallSwitch(mac: String, hallSwitchStatus: Int) {
        CacheManager.saveInt(CACHE_HALL_SWITCH + mac, hallSwitchStatus)
    }

    fun getHallSwitch(mac: String): Int {
        // Returns -1 when no value has been saved for this mac.
        return CacheManager.getInt(CACHE_HALL_SWITCH + mac, -1)
    }



    fun setAutoShutdownDuration(mac: String, autoShutdownDuration: Int) {
        CacheManager.saveInt(CACHE_AUTO_SHUTDOWN_DURATION + mac, autoShutdownDuration)
    }

    fun getAutoShutdownDuration(mac: String): Int {
        // Returns -1 when no duration has been saved for this mac.
        return CacheManager.getInt(CACHE_AUTO_SHUTDOWN_DURATION + mac, -1)
    }

    @Synchronized
    fun saveWifiHistory(mac: String, wifi: WifiInfo) {
        // This calls the @Synchronized getter while already holding the same monitor, which the
        // JVM's reentrant locking permits.
        val list = getWifiHistory(mac)
        val targetList = mutableListOf<WifiInfo>()
        // Entries are matched by ssid only. A match has its password overwritten in place, and the
        // list order is kept.
        val sameWifi = list.firstOrNull { it.ssid == wifi.ssid }
        if (sameWifi != null) {
            sameWifi.pwd = wifi.pwd
            targetList.addAll(list)
        } else {
            // A new network is appended at the end. From three or more entries, only entries 1 and
            // 2 are kept before it, so [A,B,C] plus D becomes [B,C,D].
            if (list.size >= 3) {
                targetList.add(list[1])
                targetList.add(list[2])
                targetList.add(wifi)
            } else {
                targetList.addAll(list)
                targetList.add(wifi)
            }
        }
        saveWifiHistoryList(mac, targetList)
    }

    @Synchronized
    fun getWifiHistory(mac: String): List<WifiInfo> {
        val str = CacheManager.getString(CACHE_WIFI_KEY + mac)
        if (TextUtils.isEmpty(str)) {
            return emptyList()
        }
        // Returns an empty list when nothing is stored. Otherwise it decodes the JSON array in
        // stored order, oldest first.
        return Gson().fromJson(str, object : TypeToken<List<WifiInfo>>() {}.type)
    }

    @Synchronized
    private fun saveWifiHistoryList(mac: String, list: List<WifiInfo>) {
        val str = Gson().toJson(list)
        CacheManager.saveString(CACHE_WIFI_KEY + mac, str)
    }
}
