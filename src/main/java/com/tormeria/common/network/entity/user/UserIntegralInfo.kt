package com.tormeria.common.network.entity.user

// 积分
data class UserIntegralInfo(
    val userId: Long = 0,
    val integralScore: Int = 0,
    val signCount: Int = 0,
    val appTime: Int = 0,
    val lotteryNumber: Long = 0
)
