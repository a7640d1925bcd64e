/*
 * A warning record plus app time and locale, where only warnInfo has a default.
 */
package com.tormeria.common.network.entity.healthwarning

data class HealthWarningSendBean(
    var appTime: Long,
    val hearthType: Int,
    val locale: String,
    var warnInfo: String = "",
    var warnTime: Long,
    var warnTye: Int,
    var warnValue: Float
)
