package com.tormeria.common.network.entity.gift

/**
 * 表盘兼容信息。
 */
data class DialCompatibleInfo(
    val compatible: Boolean = false
)
