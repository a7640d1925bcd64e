package com.tormeria.commponent.module.sport

/**
 * Totals of the running sport session sent to the device.
 * @param kcal 卡路里
 * @param step 步数
 * @param duration 时长(s)
 * @param distance 距离(m)
 * @param pace 配速(秒/公里)
 */
data class SportCacheData(
    val kcal: Float,
    val step: Int,
    val duration: Int,
    val distance: Double,
    val pace: Int
)
