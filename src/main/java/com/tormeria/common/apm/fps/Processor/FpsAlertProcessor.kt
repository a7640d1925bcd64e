/*
 * Detects sustained low frame rates in a stream of FPS samples and notifies registered listeners
 * on the main thread. Each processFps call stores the sample in a 100-slot ring buffer and in
 * running stats, then advances a consecutive-low counter. Five low samples in a row, outside the
 * cooldown window, post an alert built from the newest records. Threads share state through
 * atomics, a copy-on-write listener list and a read-write-locked buffer, while alert delivery and
 * the cooldown release both run through the main-thread Handler.
 */
package com.tormeria.common.apm.fps.Processor

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tormeria.common.log.LogUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * FPS告警处理器
 *
 * 专注于：
 * 1. 连续低帧率检测
 * 2. 告警回调管理
 * 3. 状态追踪
 */
class FpsAlertProcessor(private val refreshRate: Int = 60) {

    companion object {
        // 连续低帧率阈值
        const val CONSECUTIVE_COUNT = 5

        // 冷却时间（毫秒）
        const val COOL_DOWN_MS = 60_000L

        // 默认FPS阈值比例（刷新率的75%）
        const val DEFAULT_THRESHOLD_RATIO = 0.75f
    }

    /**
     * 帧率记录
     */
    private data class FpsRecord(
        val fps: Int,
        val timestamp: Long,
        val isLowFps: Boolean,
    )

    /**
     * At the default 60 Hz, 60 * 0.75 = 45, so samples below 45 are low. toInt truncates, so 90 Hz
     * gives 67 rather than 67.5.
     */
    private val fpsThreshold: Int = (refreshRate * DEFAULT_THRESHOLD_RATIO).toInt()

    private val consecutiveLowFpsCount = AtomicInteger(0)
    private val lastReportTime = AtomicLong(0L)
    /**
     * compareAndSet on this flag lets only one thread schedule an alert per cooldown, even if
     * several pass the time check together.
     */
    private val isCoolingDown = AtomicBoolean(false)

    private val listeners = CopyOnWriteArrayList<FpsAlertListener>()

    // 使用循环缓冲区存储最近的帧率记录
    private val fpsHistory = CircularBuffer(100)
    private val fpsStats = FpsStats()

    // 主线程Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 添加监听器
     */
    fun addListener(listener: FpsAlertListener) {
        listeners.addIfAbsent(listener)
    }

    /**
     * 清理所有状态
     */
    fun clear() {
        consecutiveLowFpsCount.set(0)
        lastReportTime.set(0L)
        isCoolingDown.set(false)
        fpsHistory.clear()
        fpsStats.reset()
    }

    /**
     * 获取统计信息
     */
    fun getStats(): FpsStats.Snapshot = fpsStats.getSnapshot()

    /**
     * 处理帧率数据
     */
    fun processFps(fps: Int, timestamp: Long = SystemClock.elapsedRealtime()) {
        // 参数校验
        if (fps < 0 || fps > refreshRate * 2) return

        // A sample equal to the threshold, such as 45 at 60 Hz, is not low.
        val isLowFps = fps < fpsThreshold
        val fpsRecord = FpsRecord(fps, timestamp, isLowFps)

        // 记录帧率
        fpsHistory.add(fpsRecord)
        fpsStats.update(fps)

        // 处理连续低帧率检测
        handleConsecutiveLowFps(isLowFps, fps, timestamp)
    }

    /**
     * 处理连续低帧率逻辑
     */
    private fun handleConsecutiveLowFps(isLowFps: Boolean, fps: Int, timestamp: Long) {
        if (isLowFps) {
            val count = consecutiveLowFpsCount.incrementAndGet()
            if (count >= CONSECUTIVE_COUNT) {
                val lastReport = lastReportTime.get()
                // lastReportTime starts at 0, so the first alert needs a timestamp of at least
                // 60,000 ms. A rejected attempt inside the window zeroes the counter, so a fresh
                // streak of five is needed.
                if (timestamp - lastReport >= COOL_DOWN_MS) {
                    // 检查是否允许触发告警
                    if (isCoolingDown.compareAndSet(false, true)) {
                        // 获取最近的帧率记录
                        val recentRecords = fpsHistory.getRecent(5)

                        // 在主线程触发告警
                        mainHandler.post {
                            // recentRecords was captured before posting, newest first, so the
                            // alert reflects the buffer at detection time.
                            triggerAlert(fps, recentRecords, timestamp)
                        }

                        // 更新报告时间和计数
                        lastReportTime.set(timestamp)
                        // If compareAndSet failed above, this reset is skipped, and every further
                        // low sample retries.
                        consecutiveLowFpsCount.set(0)

                        // 冷却期结束后允许下一次告警
                        mainHandler.postDelayed({
                            // This release runs on the main-thread clock, independent of sample
                            // timestamps. clear() does not cancel it.
                            isCoolingDown.set(false)
                        }, COOL_DOWN_MS)
                    }
                } else {
                    // 在冷却期内，重置计数
                    consecutiveLowFpsCount.set(0)
                }
            }
        } else {
            consecutiveLowFpsCount.set(0)
        }
    }

    /**
     * 触发告警
     */
    private fun triggerAlert(currentFps: Int, recentRecords: List<FpsRecord>, timestamp: Long) {
        // The average is truncated: samples 40, 42, 41, 43 and 44 average 42.0, giving 42.
        val averageFps = if (recentRecords.isNotEmpty()) {
            recentRecords.map { it.fps }.average().toInt()
        } else {
            currentFps
        }

        val alertData = FpsAlertData(
            currentFps,
            averageFps,
            fpsThreshold,
            CONSECUTIVE_COUNT,
            timestamp,
            recentRecords.map { it.fps },
        )

        // 通知所有监听器
        listeners.forEach { listener ->
            try {
                // Each listener is isolated, so a throwing listener is logged and the rest still
                // run.
                listener.onFpsAlert(alertData)
            } catch (e: Exception) {
                LogUtils.e("triggerAlert", "err ", e)
            }
        }
    }

    /**
     * 移除监听器
     */
    fun removeListener(listener: FpsAlertListener) {
        listeners.remove(listener)
    }

    /**
     * 循环缓冲区实现（线程安全）
     */
    private class CircularBuffer(capacity: Int) {
        private val buffer = arrayOfNulls<FpsRecord>(capacity)
        private var head = 0
        private var size = 0
        private val lock = ReentrantReadWriteLock()

        fun add(record: FpsRecord) {
            lock.writeLock().lock()
            try {
                buffer[head] = record
                // head always indexes the next write slot, so after 100 adds the oldest record is
                // overwritten.
                head = (head + 1) % buffer.size
                if (size < buffer.size) size++
            } finally {
                lock.writeLock().unlock()
            }
        }

        fun getRecent(count: Int): List<FpsRecord> {
            lock.readLock().lock()
            return try {
                if (size == 0) return emptyList()
                val result = mutableListOf<FpsRecord>()

                val actualCount = minOf(count, size)
                for (i in 0 until actualCount) {
                    // This walks backward from the newest record. With head = 0, i = 0 maps to (0
                    // - 1 + 100) % 100 = 99.
                    val index = (head - 1 - i + buffer.size) % buffer.size
                    buffer[index]?.let { result.add(it) }
                }
                result
            } finally {
                lock.readLock().unlock()
            }
        }

        fun clear() {
            lock.writeLock().lock()
            try {
                buffer.fill(null)
                head = 0
                size = 0
            } finally {
                lock.writeLock().unlock()
            }
        }
    }
}
