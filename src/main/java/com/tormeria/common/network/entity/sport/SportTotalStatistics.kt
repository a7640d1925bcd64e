package com.tormeria.common.network.entity.sport

/**
 * totalKcal is a Float while the other totals are Int, so only calories keep fractions.
 */
class SportTotalStatistics {
    var totalDistance = 0//累计距离
    var totalKcal = 0f //卡路里
    var totalNumber = 0//次数
    var totalTime = 0//运动时长
}
