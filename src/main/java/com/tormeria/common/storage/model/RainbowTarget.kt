package com.tormeria.common.storage.model

/**
 * Omitted fields take these defaults, e.g. RainbowTarget() gives 6000 steps and 500 kcal.
 */
data class RainbowTarget(
    var step: Int = 6000,       //日常，步数
    var strength: Int = 30,  //日常，强度
    var active: Int = 12,     //日常，活动时间
    var kcal: Int = 500,         //日常，kcal
    var sportCount: Int = 3   //运动次数
)
