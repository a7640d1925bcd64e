package com.tormeria.common.network.entity.gift

/**
 * 我的排名信息
 */
data class MyRankInfo(
    val rank: Int = 0,
    val completed_count: Long = 0,
    val username: String = "",
    val avatar: String = "",
    val total_points: Int = 0
)
