/*
 * Wraps one MMKV store, opened in multi-process mode, as a typed key-value cache, with objects
 * kept as JSON text from GsonProvider's Gson. The init block runs MMKV.initialize before any
 * member is touched, and kv is created lazily after that, so every read and write goes through the
 * same default instance. Primitive getters return zero, false or an empty string for a missing key
 * unless a default is passed; object reads return null for a missing or unparsable entry.
 */
package com.tormeria.common.storage

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.hjq.gson.factory.GsonFactory as GsonProvider

/**
 * 缓存管理器
 * 
 * 基于MMKV的键值对存储工具类
 */
object CacheManager {

    private const val TAG = "CacheManager"

    init {
        MMKV.initialize(BaseApplication.getContext())
    }

    /**
     * MULTI_PROCESS_MODE lets other processes of the app open this same default store, so they see
     * the values written here.
     */
    val kv: MMKV by lazy {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)!!
    }

    val gson: Gson = GsonProvider.gson()

    /**
     * 清空所有缓存
     */
    fun clearAll() {
        kv.clearAll()
    }

    /**
     * 清除缓存（指定key）
     */
    fun clearCache() {
        // Only this one key is removed; every other entry stays.
        remove("device_course_version")
    }

    /**
     * 获取Boolean值
     */
    fun getBoolean(key: String): Boolean {
        return kv.decodeBool(key, false)
    }

    /**
     * 获取对象数据
     */
    fun <T> getData(key: String, clazz: Class<T>): T? {
        // A missing key reads as an empty string, which Gson parses to null instead of throwing;
        // malformed or mismatched JSON throws, is logged and also gives null.
        val json = kv.decodeString(key, "")
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getData error: ${e.message}")
            null
        }
    }

    /**
     * 获取Double值
     */
    fun getDouble(key: String): Double {
        return kv.decodeDouble(key, 0.0)
    }

    /**
     * 获取Float值
     */
    fun getFloat(key: String): Float {
        return kv.decodeFloat(key, 0f)
    }

    /**
     * 获取Int值
     */
    fun getInt(key: String): Int {
        return kv.decodeInt(key, 0)
    }

    /**
     * 获取Long值
     */
    fun getLong(key: String): Long {
        return kv.decodeLong(key, 0L)
    }

    /**
     * 获取String值
     */
    fun getString(key: String): String {
        return kv.decodeString(key, "")!!
    }

    /**
     * 移除指定key
     */
    fun remove(key: String) {
        kv.remove(key)
    }

    /**
     * 移除所有缓存（遍历所有key）
     */
    fun removeAllCache() {
        // Unlike clearAll, this removes the keys one at a time; a null key list leaves the store
        // untouched.
        kv.allKeys()?.forEach { key ->
            kv.remove(key)
        }
    }

    /**
     * 保存对象数据（自动转JSON）
     */
    fun saveData(key: String, value: Any) {
        // The value is serialized with the shared gson, so getData needs a class that this same
        // Gson can rebuild.
        kv.encode(key, gson.toJson(value))
    }

    /**
     * 保存Double值
     */
    fun saveDouble(key: String, value: Double) {
        kv.encode(key, value)
    }

    /**
     * 保存Float值
     */
    fun saveFloat(key: String, value: Float) {
        kv.encode(key, value)
    }

    /**
     * 保存Int值
     */
    fun saveInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    /**
     * 保存Long值
     */
    fun saveLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    /**
     * 保存String值
     */
    fun saveString(key: String, value: String) {
        kv.encode(key, value)
    }

    fun putString(key: String, value: String) = saveString(key, value)

    /**
     * 获取Boolean值（带默认值）
     */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    /**
     * 获取Int值（带默认值）
     */
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return kv.decodeInt(key, defaultValue)
    }

    /**
     * 获取String值（带默认值）
     */
    fun getString(key: String, defaultValue: String): String {
        return kv.decodeString(key, defaultValue)!!
    }

    /**
     * 保存Boolean值
     */
    @JvmStatic
    fun saveBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    /**
     * 移除包含指定关键字的缓存
     */
    fun removeAllCache(key: String) {
        // Matches by substring, not prefix: passing "local_supports_key_" removes the stored
        // record of every device, and passing "a" removes every key that contains that letter.
        kv.allKeys()?.forEach { k ->
            if (k.contains(key)) {
                kv.remove(k)
            }
        }
    }
}
