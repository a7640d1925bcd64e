package com.tormeria.common.network.entity.health

/**
 * 睡眠呼吸暂停统计
 */
data class HealthSleepApneaStatistics(
    var average: Int = 0,
    var maximum: Int = 0,
    var minimum: Int = 0,
    var recently: Int = 0,
    var list: List<ListBean>? = null
) {
    data class ListBean(var x: Int = 0, var y: Int = 0, var level: Int = 0)
}
