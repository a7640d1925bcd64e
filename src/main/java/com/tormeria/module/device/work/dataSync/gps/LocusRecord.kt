/*
 * Parsed track data; saveToDatabase reads only its list of locations.
 */
package com.tormeria.module.device.work.dataSync.gps

data class LocusRecord(
    val startTime: Int,
    val distance: Int,
    val segmentCount: Int,
    val list: List<Location>
)
