/*
 * Serializable record of a start timestamp, period length and cycle length.
 */
package com.tormeria.common.storage.model

import java.io.Serializable

data class MenstrualEntity(
    var startTime: Long,   // 开启时间 时间戳
    var severalDay: Int,   // 经期的天数，持续几天
    var cycle: Int,        // 经期的周期，周期天数
    var updateTime: Long,
) : Serializable
