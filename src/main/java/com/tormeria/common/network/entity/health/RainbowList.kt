package com.tormeria.common.network.entity.health

/**
 * 彩虹图数据
 */
data class RainbowList(
        val x: Int = 0,
        val stepGoalPercent: Int = 0,
        val intensityGoalPercent: Int = 0,
        val activeGoalPercent: Int = 0,
        val activeKcalPercent: Int = 0,
)
