package com.tormeria.common.network.entity.gift

/**
 * 我的积分
 */
data class MyPointsInfo(
    val points: Int = 0
)
