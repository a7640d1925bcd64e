package com.tormeria.common.apm.fps.Processor

// FPS数据类
data class FpsAlertData(
    val currentFps: Int,
    val averageFps: Int,
    val threshold: Int,
    val consecutiveCount: Int,
    val timestamp: Long,
    val recentFpsHistory: List<Int>
)
