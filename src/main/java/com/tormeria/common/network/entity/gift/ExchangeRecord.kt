package com.tormeria.common.network.entity.gift

/**
 * 兑换记录
 */
data class ExchangeRecord(
    val id: Long = 0,
    val user_id: Long = 0,
    val dial_id: Int = 0,
    val dial_name: String = "",
    val dial_img: String = "",
    val points_cost: Int = 0,
    val create_time: Long = 0
)
