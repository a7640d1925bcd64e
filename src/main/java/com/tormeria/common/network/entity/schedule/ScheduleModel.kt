/*
 * Holds one schedule entry with its title, times, source, all-day flag, day number, reminders,
 * rule, mac and optional flags; it acts as a multi-type list item and implements Serializable.
 */
package com.tormeria.common.network.entity.schedule

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class ScheduleModel : MultiItemEntity, Serializable {
    var id: Long? = null
    var systemScheduleId: String? = null
    var title: String? = null
    var remark: String? = null
    var startTime: Long = 0L
    var endTime: Long = 0L
    var source: Int = 0
    var allDay: Int = 0
    /**
     * The all-day value doubles as the list view type, so entries with allDay 0 and 1 get
     * different item layouts.
     */
    override val itemType: Int
        get() = allDay
    var dayNo: Int = 0
    var reminderList: List<Long>? = null
    var rule: String? = null
    var mac: String? = null
    var startInventedTime: Long? = null
    var endInventedTime: Long? = null
    var isHoliday: Boolean? = null
    var isNotify: Boolean? = null
    constructor()

    /**
     * Fills only the seven given fields; id, mac and every other nullable field stays null.
     */
    constructor(
        title: String?,
        remark: String?,
        startTime: Long,
        endTime: Long,
        source: Int,
        allDay: Int,
        dayNo: Int,
    ) {
        this.title = title
        this.remark = remark
        this.startTime = startTime
        this.endTime = endTime
        this.source = source
        this.allDay = allDay
        this.dayNo = dayNo
    }

    override fun toString(): String {
        return "ScheduleModel(id=$id, systemScheduleId=$systemScheduleId, title=$title, remark=$remark, startTime=$startTime, endTime=$endTime, source=$source, allDay=$allDay, dayNo=$dayNo, reminderList=$reminderList, rule=$rule, mac=$mac)"
    }
}
