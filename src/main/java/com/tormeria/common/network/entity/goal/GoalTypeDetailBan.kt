/*
 * Describes one goal type in detail: the goal itself, consecutive and cumulative check-in counts,
 * and a nullable calendar of months, each month holding a sign flag for each day.
 */
package com.tormeria.common.network.entity.goal

class GoalTypeDetailBan {
    var goalInfo: GoalBean? = null
    var continuousClockIn = 0
    var cumulativeCheckIn = 0
    var calender: List<CalendarItem>? = null

    class CalendarItem {
        var monthIndex = 0
        var list: List<CalendarDetail>? = null

        class CalendarDetail {
            /**
             * day : 1585843200
             * signFlag : 0
             */
            var day = 0
            var signFlag = 0
        }
    }
}
