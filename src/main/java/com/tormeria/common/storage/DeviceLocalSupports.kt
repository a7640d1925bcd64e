/*
 * Reads and writes one JSON-encoded DeviceLocal record per device through CacheManager, under
 * CACHE_KEY plus the MAC string, e.g. "local_supports_key_AA:BB" for mac "AA:BB". Every query
 * re-reads and re-parses that record instead of keeping a copy, so a new save shows up on the next
 * call. When no record exists or it fails to parse, queries fall back to 0, false or null, except
 * getType, which falls back to 1. save replaces the whole record, while saveScreen only edits one
 * that is already saved.
 */
package com.tormeria.common.storage

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.model.DeviceLocal
import com.tormeria.common.storage.model.DeviceScreen

/**
 * 设备本地支持功能管理器
 * 管理设备支持的本地功能（OTA类型、屏幕信息、文件传输等）
 */
object DeviceLocalSupports {

    const val CACHE_KEY = "local_supports_key_"

    /**
     * 获取设备类型
     */
    @JvmStatic
    fun getDeviceType(mac: String): Int {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.getDeviceType() ?: 0
    }

    /**
     * 获取OTA类型
     */
    @JvmStatic
    fun getOtaType(mac: String): Int {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.getOtaType() ?: 0
    }

    /**
     * 获取屏幕旋转角度
     */
    @JvmStatic
    fun getRotate(mac: String): Int {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.rotate ?: 0
    }

    /**
     * 获取屏幕信息
     */
    @JvmStatic
    fun getScreen(mac: String): DeviceScreen? {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        // Logs the raw stored JSON, which is an empty string when nothing is saved for this mac.
        LogUtils.i("DeviceScreenType", "getScreen = ${CacheManager.getString(CACHE_KEY + mac)}")
        return local?.deviceScreen
    }

    /**
     * 获取平台类型
     */
    @JvmStatic
    fun getType(mac: String): Int {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.getPlatform() ?: 1
    }

    /**
     * 是否支持切换接收
     */
    @JvmStatic
    fun isSupperSwitchReceive(mac: String): Boolean {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.supportSwitchReceive() ?: false
    }

    /**
     * 是否支持一键双联
     */
    @JvmStatic
    fun isSupportDouble(mac: String): Boolean {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.supportDouble() ?: false
    }

    /**
     * 是否支持FOta（始终返回true）
     */
    @JvmStatic
    fun isSupportFOta(mac: String): Boolean {
        // Returns true for every mac without reading the cache, so it holds even for a device with
        // no saved record.
        return true
    }

    /**
     * 是否支持自研文件传输
     */
    @JvmStatic
    fun isSupportFileTrans(mac: String): Boolean {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.supportFileTrans() ?: false
    }

    /**
     * 是否支持新乘车码
     */
    @JvmStatic
    fun isSupportNewAliCode(mac: String): Boolean {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.supportNewAliCode() ?: false
    }

    /**
     * 是否支持压力测量
     */
    @JvmStatic
    fun isSupportPressure(mac: String): Boolean {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return local?.supportPressure() ?: false
    }

    /**
     * Builds a readable summary for logging; each flag shows false when the record is missing.
     */
    @JvmStatic
    fun printSupport(mac: String): String {
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java)
        return "一键双联: ${local?.supportDouble() ?: false} ," +
                "新乘车码: ${local?.supportNewAliCode() ?: false} ," +
                "压力: ${local?.supportPressure() ?: false} ," +
                "自研文件传输: ${local?.supportFileTrans() ?: false}"
    }

    /**
     * 保存设备本地信息
     */
    @JvmStatic
    fun save(mac: String, deviceLocal: DeviceLocal) {
        CacheManager.saveData(CACHE_KEY + mac, deviceLocal)
    }

    /**
     * 保存屏幕信息
     */
    @JvmStatic
    fun saveScreen(mac: String, width: Int, height: Int, screenType: Int) {
        val screen = DeviceScreen(width, height, screenType)
        // With no saved record the call returns here and the screen values are dropped, so save
        // must run first for this mac.
        val local = CacheManager.getData(CACHE_KEY + mac, DeviceLocal::class.java) ?: return
        // This read-modify-write keeps the record's other fields and replaces only the screen.
        local.deviceScreen = screen
        CacheManager.saveData(CACHE_KEY + mac, local)
    }
}
