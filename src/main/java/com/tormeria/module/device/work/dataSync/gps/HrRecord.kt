/*
 * Parsed heart-rate data: its max, min, average and samples are copied onto the saved entity.
 */
package com.tormeria.module.device.work.dataSync.gps

data class HrRecord(
    val startTime: Int,
    val maxHr: Int,
    val minHr: Int,
    val avgHr: Int,
    val list: List<HeartRate>
)
