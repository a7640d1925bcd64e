/*
 * Carries two guard totals as strings, and either may be omitted.
 */
package com.tormeria.common.network.entity.healthwarning

data class GuardTotalCountModel (
    val guardTimes:String = "",
    val guardHomes:String = ""
)
