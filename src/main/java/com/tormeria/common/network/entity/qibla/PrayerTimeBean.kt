/*
 * Holds one prayer time entry and its reminder settings. Only remindEnable must be given:
 * reminding defaults to false, ringType and timeDelay to 0, and supportRemind to true.
 */
package com.tormeria.common.network.entity.qibla

class PrayerTimeBean(
    val id: Int,
    val icon: Int,
    val prayName: Int,
    val time: Int,
    var remindEnable: Boolean,
    var reminding: Boolean = false,
    var ringType: Int = 0,
    var timeDelay: Int = 0,
    var supportRemind: Boolean = true //是否支持提醒
)
