package com.tormeria.common.utils

/**
 * 思澈平台设备：由设备上报的平台类型（DeviceLocalSupports.getType，默认 1）得出资源路径与 ezip 板型
 */
object SicheUtils {

    /** 平台类型 2 起的设备资源放在 dyn/ 下，之前的在 sys/、ex/ 下 */
    @JvmStatic
    fun isNewPath(type: Int): Boolean = type >= 2

    /** ezip 转换用的板型：平台类型从 1 起，板型从 0 起 */
    @JvmStatic
    fun getBoardType(type: Int): Int = if (type > 0) type - 1 else 0
}
