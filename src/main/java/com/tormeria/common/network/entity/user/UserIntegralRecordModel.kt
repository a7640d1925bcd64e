package com.tormeria.common.network.entity.user

// 积分记录
data class UserIntegralRecordModel(
    var appTime: Long = 0,
    val taskId: Int = 0,
    val taskName: String = "",
    val taskScore: Int = 0
)
