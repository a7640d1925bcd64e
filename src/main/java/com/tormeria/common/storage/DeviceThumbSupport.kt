package com.tormeria.common.storage

import com.tormeria.common.log.LogUtils

/**
 * 设备缩略图支持类型管理器
 * 管理设备支持的各种缩略图和表盘功能
 */
object DeviceThumbSupport {

    const val CACHE_KEY = "thumb_support_key_"

    /** AI表盘：完整表盘 */
    const val TYPE_AI_DIAL_PLATE = 1

    /** AI表盘：相册 */
    const val TYPE_AI_DIAL_ALBUM = 2

    /**
     * 检查设备是否支持指定类型
     *
     * @param mac MAC地址
     * @param supportType 支持类型
     * @return 是否支持
     */
    fun isSupport(mac: String, supportType: Int): Boolean {
        val type = CacheManager.getInt(CACHE_KEY + mac)
        LogUtils.d("DeviceThumbSupport","type = $type")
        // Bit mask test where every bit of supportType must be set: stored 3 passes 1 and 2,
        // stored 2 fails 3, and a missing key (0) fails any nonzero type.
        return (type and supportType) == supportType
    }

    /**
     * 保存设备支持的缩略图类型
     *
     * @param mac MAC地址
     * @param type 支持类型
     */
    fun saveType(mac: String, type: Int) {
        // Overwrites the whole mask, not single bits.
        CacheManager.saveInt(CACHE_KEY + mac, type)
    }
}
