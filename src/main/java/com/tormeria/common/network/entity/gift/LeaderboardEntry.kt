package com.tormeria.common.network.entity.gift

/**
 * 完成总榜条目
 */
data class LeaderboardEntry(
    val user_id: Long = 0,
    val username: String = "",
    val avatar: String = "",
    val completed_count: Long = 0,
    val total_reward: Double = 0.0,
    val rank: Int = 0
)
