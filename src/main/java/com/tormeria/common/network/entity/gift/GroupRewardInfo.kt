package com.tormeria.common.network.entity.gift

/**
 * 积分段奖励信息
 */
data class GroupRewardInfo(
    val point_group: Int = 1,           // 积分段
    val group_name: String = "",        // 积分段名称
    val reward_amount: Double = 0.0,    // 奖励金额
    val total_points: Int = 0,          // 该段需要的积分总数
    val checked_points: Int = 0,        // 已获得积分数
    val completed: Boolean = false      // 是否已完成
)
