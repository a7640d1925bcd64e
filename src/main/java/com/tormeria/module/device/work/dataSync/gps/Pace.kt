/*
 * Time, distance and pace values for one point of pace data.
 */
package com.tormeria.module.device.work.dataSync.gps

data class Pace(
    val time: Int,
    val distance: Int,
    val pace: Int
)
