/*
 * Holds paged monthly statistics whose data list carries per-day totals, each with its own
 * per-type breakdown list.
 */
package com.tormeria.common.network.entity.sport

class SportMonthStatistics {
    var current: Int=0
    var size: Int=0
    var total: Int=0
    var data: List<SportMonthStatisticsDetail> = ArrayList()

    /**
     * Open, so it can be subclassed.
     */
    open class SportMonthStatisticsDetail {
        var dayNo: Int=0
        var totalNumber: Int=0
        var totalKcal: Float=0f
        var totalTime: Int=0
        var totalDistance: Int=0
        // The two expansion flags are independent and both start out false.
        var isExpanded: Boolean = false
        var isTypeExpanded: Boolean = false
        var statisticsList: List<SportTypeTotal> = ArrayList()

    }
}
