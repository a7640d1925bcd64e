/*
 * Samples the current process's memory. getMemoryInfo reads the Java runtime's used, committed and
 * maximum heap plus the native heap's allocated bytes, and returns them as megabyte figures in a
 * MemoryInfo snapshot. The companion also has helpers that turn a byte count into a B/KB/MB/GB
 * string and round a float to two decimals.
 */
package com.tormeria.common.apm.memory

import android.os.Debug
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt

class MemoryMonitor {

    companion object {
        private const val MB = 1024 * 1024

        // 使用 ThreadLocal 确保线程安全
        private val twoDecimalFormat = ThreadLocal.withInitial {
            DecimalFormat("#.00").apply {
                roundingMode = RoundingMode.HALF_UP
            }
        }


        fun getMemoryInfo(): MemoryInfo {
            val runtime = Runtime.getRuntime()
            val totalMemory = runtime.totalMemory()
            val freeMemory = runtime.freeMemory()
            // Used means committed heap bytes that are not free. The heap can still grow up to
            // maxMemory, so the available and percent figures are measured against max rather than
            // total.
            val usedMemory = totalMemory - freeMemory
            val maxMemory = runtime.maxMemory()

            // 获取Native堆信息
            val nativeHeapSize = Debug.getNativeHeapSize()
            val nativeHeapAllocated = Debug.getNativeHeapAllocatedSize()
            val nativeHeapFree = Debug.getNativeHeapFreeSize()

            return MemoryInfo(
                usedMemoryMB = usedMemory.toFloat() / MB,
                totalMemoryMB = totalMemory.toFloat() / MB,
                maxMemoryMB = maxMemory.toFloat() / MB,
                nativeHeapMB = nativeHeapAllocated.toFloat() / MB,
                availableMemoryMB = maxMemory.toFloat() / MB - usedMemory.toFloat() / MB,
                memoryUsagePercent = (usedMemory.toFloat() / maxMemory.toFloat()) * 100
            )
        }

        /**
         * 格式化内存大小
         */
        fun formatMemory(bytes: Long): String {
            return when {
                bytes < 1024 -> "$bytes B"
                bytes < MB -> String.format("%.2f KB", bytes / 1024f)
                // Each tier starts at the next power of 1024: 1536 bytes gives "1.50 KB" and 3 *
                // MB gives "3.00 MB".
                bytes < 1024 * MB -> String.format("%.2f MB", bytes / MB.toFloat())
                else -> String.format("%.2f GB", bytes / (1024f * MB))
            }
        }


        fun formatToTwoDecimalsFixed(value: Float): Double {
            // Scales to hundredths before rounding, so 1.234f becomes 123.4, rounds to 123 and
            // returns 1.23.
            return (value * 100).roundToInt() / 100.0
        }
    }

    data class MemoryInfo(
        val usedMemoryMB: Float,
        val totalMemoryMB: Float,
        val maxMemoryMB: Float,
        val nativeHeapMB: Float,
        val availableMemoryMB: Float,
        val memoryUsagePercent: Float
    )
}
