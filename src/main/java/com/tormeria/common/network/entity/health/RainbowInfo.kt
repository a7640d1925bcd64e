/*
 * Holds one snapshot of activity values, their goals and goal percentages, plus three
 * RainbowDetailInfo breakdowns; every field is mutable and defaults to zero or a new default
 * RainbowDetailInfo, so a partly filled instance is still valid.
 */
package com.tormeria.common.network.entity.health

/**
 * Each percent field is stored apart from its value and goal, and nothing here computes or checks
 * it, so the three can disagree.
 */
data class RainbowInfo(var activeKcalGoal: Int = 0,         // 活动热量 目标值
                       var activeKcal: Int = 0,         // 活动热量
                       var activeKcalGoalPercent: Int = 0,      // 活动热量/目标值
                       var intensityTime: Int = 0,              // 中强度活跃时间
                       var intensityGoalPercent: Int = 0,       // 中强度活跃时间/目标值
                       var intensityTimeGoal: Int = 0,         // 中强度活跃时间 目标值
                       var activeTime: Int = 0,        // 活跃时间
                       var activeTimeGoalPercent: Int = 0,     // 活跃时间/目标值
                       var activeTimeGoal: Int = 0,    // 活跃时间 目标值
                       var stepCount: Int = 0,  // 步数
                       var distance: Float = 0F,      // 距离
                       var exerciseCount: Int = 0,  //锻炼次数
                       var listActiveKcal: RainbowDetailInfo = RainbowDetailInfo(),
                       var listActiveTime: RainbowDetailInfo = RainbowDetailInfo(),
                       var listIntensity: RainbowDetailInfo = RainbowDetailInfo())
