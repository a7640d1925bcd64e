/*
 * Stores two per-device flags as one JSON string in CacheManager, under KEY followed by the mac
 * value. saveFree writes both flags together, and isFreeAd and isFreeDial each parse the same
 * entry and return false when nothing is stored.
 */
package com.tormeria.common.storage

import android.text.TextUtils

import com.google.gson.Gson

class FreeDeviceDao {

    companion object {

        @JvmStatic
        val gson: Gson by lazy {
            Gson()
        }

        const val KEY = "FREE_DEVICE_KEY_"

        @JvmStatic
        fun saveFree(mac: String, isFreeAd: Boolean, isFreeDial: Boolean): Unit = try {
            val freeModel = FreeModel(isFreeAd, isFreeDial)
            CacheManager.saveString(KEY + mac, gson.toJson(freeModel))
        } catch (e: Exception) {

        }

        @JvmStatic
        fun isFreeAd(mac: String): Boolean {
            val json = CacheManager.getString(KEY + mac)
            // A null or empty value means nothing was saved for this mac, so the flag defaults to
            // false.
            return if (!TextUtils.isEmpty(json)) {
                val freeModel = gson.fromJson(json, FreeModel::class.java)
                freeModel.isFreeAd
            } else {
                false
            }
        }

        @JvmStatic
        fun isFreeDial(mac: String): Boolean {
            val json = CacheManager.getString(KEY + mac)
            return if (!TextUtils.isEmpty(json)) {
                val freeModel = gson.fromJson(json, FreeModel::class.java)
                freeModel.isFreeDial
            } else {
                false
            }
        }
    }

    /**
     * Gson uses the property names as JSON keys, e.g. {"isFreeAd":true,"isFreeDial":false}.
     */
    private data class FreeModel(val isFreeAd: Boolean, val isFreeDial: Boolean)
}
