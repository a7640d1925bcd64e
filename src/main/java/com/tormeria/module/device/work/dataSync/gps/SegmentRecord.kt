package com.tormeria.module.device.work.dataSync.gps

/**
 * Km or mile segment file content. Only list is used when saving.
 */
data class SegmentRecord(
    val startTime: Int,
    val list: List<Segment>
)
