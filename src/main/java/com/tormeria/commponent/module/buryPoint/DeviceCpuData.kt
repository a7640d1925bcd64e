/*
 * Holds a type code, CPU and memory usage values, and a core id.
 */
package com.tormeria.commponent.module.buryPoint

data class DeviceCpuData(
    val type: Int,
    val cpuUsed: Float,
    val memoryUsed: Float,
    val cpuCoreId: Int
)
