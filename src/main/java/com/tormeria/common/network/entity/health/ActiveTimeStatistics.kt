package com.tormeria.common.network.entity.health

/**
 * 活动时长统计
 */
data class ActiveTimeStatistics(
    var average: Int = 0,
    var total: Int = 0,
    var list: List<ListBean>? = null
) {
    data class ListBean(var x: Int = 0, var y: Int = 0)
}
