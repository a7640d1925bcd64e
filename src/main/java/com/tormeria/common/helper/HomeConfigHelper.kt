/*
 * Keeps the home-page config in memory and persists it through CacheManager. It also holds an
 * in-memory, unpersisted map of per-device update flags. initHomeConfig always sets the flag to
 * true and the container value to 6, then saves both. Until that save happens, the getters return
 * their defaults, true and 4.
 */
package com.tormeria.common.helper

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.model.DeviceModel
import java.util.LinkedHashMap

object HomeConfigHelper {
    var mHomeContainer = 4
    var isEnableHomeConfig: Boolean = false

    const val KEY_CACHE_HOME_CONFIG: String = "cache_home_config"
    const val KEY_CACHE_HOME_FUNCTION_CONFIG: String = "cache_home_function_config"
    const val KEY_DEVICE_UPDATE: String = "key_device_update"

    /**
     * LinkedHashMap keeps keys in insertion order. Each key is the prefix joined directly with the
     * device mac and code, with no separator.
     */
    val firstCheckUpdate: MutableMap<String, Boolean?> = LinkedHashMap<String, Boolean?>()

    fun getHomeConfifFlag(): Boolean {
        return CacheManager.getBoolean(KEY_CACHE_HOME_CONFIG, true)
    }

    fun getHomeFunctionConfig(): Int {
        return CacheManager.getInt(KEY_CACHE_HOME_FUNCTION_CONFIG, 4)
    }

    fun initHomeConfig() {
        isEnableHomeConfig = true
        val dataResult: Int = 6
        mHomeContainer = dataResult
        LogUtils.i(
            "HomeConfigHelper",
            "Ab test isEnableHomeConfig:" + isEnableHomeConfig + " mHomeContainer:" + mHomeContainer
        )
        CacheManager.saveBoolean(KEY_CACHE_HOME_CONFIG, isEnableHomeConfig)
        CacheManager.saveInt(KEY_CACHE_HOME_FUNCTION_CONFIG, mHomeContainer)
    }

    fun isDeviceUpdated(deviceModel: DeviceModel): Boolean {
        val key = KEY_DEVICE_UPDATE + deviceModel.mac + deviceModel.code
        // An unknown device yields false. The !! requires that any stored value be non-null, which
        // setDeviceUpdated guarantees because it takes a non-null Boolean.
        return if (firstCheckUpdate.containsKey(key)) {
            firstCheckUpdate[key]!!
        } else {
            false
        }
    }

    fun setDeviceUpdated(deviceModel: DeviceModel, isUpdated: Boolean) {
        // A repeat call overwrites the earlier flag. For example, mac "AA" and code "01" give the
        // key "key_device_updateAA01".
        val key = KEY_DEVICE_UPDATE + deviceModel.mac + deviceModel.code
        firstCheckUpdate.put(key, isUpdated)
    }


}
