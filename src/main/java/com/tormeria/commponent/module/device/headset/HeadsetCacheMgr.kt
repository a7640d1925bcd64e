/*
 * Stores one HeadsetSettings per headset as Gson JSON in CacheManager, under a key of a fixed
 * prefix plus the MAC address. Reading a MAC with nothing stored returns a fresh default
 * HeadsetSettings.
 */
package com.tormeria.commponent.module.device.headset

import android.text.TextUtils
import com.google.gson.Gson
import com.tormeria.common.storage.CacheManager

class HeadsetCacheMgr {
    companion object{
        private const val SETTING_CACHE_KEY = "bt_headset_settings_cache_"

        fun clearCache(mac:String){
            CacheManager.remove(SETTING_CACHE_KEY + mac)
        }
        fun getHeadsetSetting(mac:String):HeadsetSettings{
            val settingStr = CacheManager.getString(SETTING_CACHE_KEY + mac)
            // An absent or empty cached string returns defaults, so Gson is never handed an empty
            // string.
            if (TextUtils.isEmpty(settingStr)){
                return HeadsetSettings()
            }
            return Gson().fromJson(settingStr,HeadsetSettings::class.java)
        }

        fun saveHeadsetSetting(mac:String,setting: HeadsetSettings){
            CacheManager.saveString(SETTING_CACHE_KEY + mac, Gson().toJson(setting))
        }
    }
}
