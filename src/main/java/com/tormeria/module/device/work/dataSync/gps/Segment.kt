package com.tormeria.module.device.work.dataSync.gps

/**
 * One km or mile segment: its time, distance, the time it took (its pace) and the calories burnt.
 */
data class Segment(
    val time: Int,
    val distance: Int,
    val duration: Int,
    val burnCalories: Int
)
