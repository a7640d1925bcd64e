/*
 * Holds one sleep period: its start and end times and its list of sleep segments.
 */
package com.tormeria.commonui.chart.data

import java.io.Serializable

data class SleepData(
    val startTime: Long,
    val endTime: Long,
    val dataList: List<SleepTypeData>
) : Serializable
