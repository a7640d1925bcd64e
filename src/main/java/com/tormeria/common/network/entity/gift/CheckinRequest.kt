package com.tormeria.common.network.entity.gift

/**
 * 提交打卡请求参数
 */
data class CheckinRequest(
    val point_id: Long,
    val latitude: Double,
    val longitude: Double
)
