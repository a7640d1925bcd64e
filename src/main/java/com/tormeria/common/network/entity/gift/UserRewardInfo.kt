package com.tormeria.common.network.entity.gift

/**
 * 用户奖励信息
 */
data class UserRewardInfo(
    val id: Long = 0,
    val user_id: Long = 0,
    val city_id: Long = 0,
    val reward_amount: Double = 0.0,
    val reward_type: String = "",
    val complete_time: Long = 0,
    val city_name: String = ""
)
