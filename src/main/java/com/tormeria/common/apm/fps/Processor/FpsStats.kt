/*
 * Accumulates the running sample count, sum, minimum and maximum under one monitor, so updates,
 * resets and snapshots never interleave. getSnapshot copies the fields into an immutable Snapshot
 * and derives the average on demand.
 */
package com.tormeria.common.apm.fps.Processor

/**
 * 帧率统计数据
 */
class FpsStats {
    private var totalFrames: Long = 0
    private var totalFps: Long = 0
    /**
     * Sentinels let the first update replace both bounds. A snapshot taken before any update
     * reports these extremes.
     */
    private var minFps: Int = Int.MAX_VALUE
    private var maxFps: Int = Int.MIN_VALUE

    private val lock = Any()

    fun reset() {
        synchronized(lock) {
            totalFrames = 0
            totalFps = 0
            minFps = Int.MAX_VALUE
            maxFps = Int.MIN_VALUE
        }
    }

    fun update(fps: Int) {
        synchronized(lock) {
            totalFrames++
            totalFps += fps
            minFps = minOf(minFps, fps)
            maxFps = maxOf(maxFps, fps)
        }
    }

    /**
     * Totals of 150 over 3 samples give 50.0. Zero samples give 0.0, which avoids dividing by
     * zero.
     */
    fun getSnapshot(): Snapshot = synchronized(lock) {
        Snapshot(
            totalFrames = totalFrames,
            averageFps = if (totalFrames > 0) (totalFps.toDouble() / totalFrames) else 0.0,
            minFps = minFps,
            maxFps = maxFps
        )
    }

    data class Snapshot(
        val totalFrames: Long,
        val averageFps: Double,
        val minFps: Int,
        val maxFps: Int,
    )
}
