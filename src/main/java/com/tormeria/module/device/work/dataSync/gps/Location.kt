/*
 * One GPS fix; saveToDatabase groups fixes into tracks by segmentIndex.
 */
package com.tormeria.module.device.work.dataSync.gps

data class Location(
    val time: Int,
    val segmentIndex: Int,
    val lon: Double,
    val lat: Double
)
