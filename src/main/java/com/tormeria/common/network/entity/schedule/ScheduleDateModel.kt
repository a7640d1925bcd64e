/*
 * Groups one day's schedules under timeStamp and isAllDay as a list item whose view type is always
 * 0.
 */
package com.tormeria.common.network.entity.schedule

import com.chad.library.adapter.base.entity.MultiItemEntity

class ScheduleDateModel : MultiItemEntity {
    var isAllDay = false
    var timeStamp: Long = 0
    override val itemType: Int
        get() = 0
    var detailList: MutableList<ScheduleModel> = ArrayList()
}
