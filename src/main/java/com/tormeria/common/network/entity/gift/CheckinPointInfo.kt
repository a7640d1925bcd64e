package com.tormeria.common.network.entity.gift

/**
 * 打卡点实体
 */
data class CheckinPointInfo(
    val id: Long = 0L,
    val city_id: Long = 0L,
    val name: String = "",
    val description: String = "",
    val image_url: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val point_group: Int = 1,
    val sort_order: Int = 0,
    val status: Int = 1,
    val checked: Boolean = false
)
