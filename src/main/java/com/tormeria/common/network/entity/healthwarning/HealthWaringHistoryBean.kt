/*
 * One warning record with type codes, info text, a Long time and a float value.
 */
package com.tormeria.common.network.entity.healthwarning

data class HealthWaringHistoryBean(
    var hearthType:Int,
    var warnInfo: String,
    var warnTime: Long,
    var warnType: Int,
    var warnValue: Float,
)
