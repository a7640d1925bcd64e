/*
 * Links one reminder time to a schedule through its id.
 */
package com.tormeria.common.network.entity.schedule

class ScheduleReminderModel {
    var id: Int? = 0
    var reminderTime: Long = 0
    var scheduleId: Int? = 0
}
