/*
 * Pairs a current and a last-week integer with a list of x/y integer points.
 */
package com.tormeria.common.network.entity.health

class RainbowDetailInfo {
    var currentData: Int = 0
    var lastWeekData: Int = 0
    var dataList: List<ListBean> = ArrayList()

    class ListBean {
        var x: Int = 0
        var y:Int = 0
    }
}
