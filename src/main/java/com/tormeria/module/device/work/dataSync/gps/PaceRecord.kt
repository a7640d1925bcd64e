package com.tormeria.module.device.work.dataSync.gps

/**
 * Pace file content. avgPace, minPace (slowest) and maxPace (fastest) are copied into the sport
 * entity, and list gives the speed samples.
 */
data class PaceRecord(
    val startTime: Int,
    val avgPace: Int,
    val maxPace: Int,
    val minPace: Int,
    val list: List<Pace>
)
