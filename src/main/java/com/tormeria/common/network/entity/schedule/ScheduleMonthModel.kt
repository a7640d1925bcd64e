/*
 * Holds a month's schedules in two lists, one for full-day entries and one for reminders, and
 * toString prints x and both.
 */
package com.tormeria.common.network.entity.schedule

class ScheduleMonthModel {
    var x = 0
    var fullDaySchedule: MutableList<ScheduleModel> = ArrayList()
    var reminderSchedule: MutableList<ScheduleModel> = ArrayList()

    override fun toString(): String {
        return "ScheduleMonthModel(x=$x, fullDaySchedule=$fullDaySchedule, reminderSchedule=$reminderSchedule)"
    }
}
