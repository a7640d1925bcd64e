package com.tormeria.module.device.work.dataSync.gps

/**
 * Sport summary file content, in the order DeviceSportAnalysis.analysisSport reads it: the header
 * values, then the five detail file names (info blocks 1 to 5), then the sport type. Only version
 * 1 detail files are parsed.
 */
data class SportRecord(
    val version: Int,
    val startTime: Int,
    val duration: Int,
    val distance: Int,
    val step: Int,
    val kcal: Int,
    val heartRate: Int,
    val trailFileName: String,
    val paceFileName: String,
    val hrFileName: String,
    val segmentKmFileName: String,
    val segmentMileFileName: String,
    val sportType: Int
)
