/*
 * Shows a memory readout in the top-right corner, placed below the FPS label, and refreshes it
 * periodically. startMonitoring schedules updateMemoryDisplay on a single background thread. Each
 * run samples MemoryMonitor on that thread and posts the text and colors to the main thread
 * through handler, because Android views may only be changed on that thread. stopMonitoring shuts
 * the executor down, and startMonitoring creates a new one if needed, so the pair can be called
 * repeatedly. isMonitoring guards both against duplicate calls.
 */
package com.tormeria.common.apm.memory.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.tormeria.common.apm.memory.MemoryMonitor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 内存监控浮层 View
 */
class MemoryOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val memoryTextView: TextView
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A new executor replaces this one after stopMonitoring, because a shut-down executor accepts
     * no new tasks.
     */
    private var executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    // 监控配置
    var isMonitoring = false
        private set
    private var displayMode = DisplayMode.DETAILED
    private var updateInterval = 1000L // 1秒更新一次

    // 显示模式
    enum class DisplayMode {
        SIMPLE,     // 简单显示：只显示百分比
        DETAILED,   // 详细显示：显示使用量/最大可用量和百分比
        PERCENT     // 百分比显示：只显示百分比
    }

    // 内存等级
    enum class MemoryLevel {
        NORMAL,     // 正常 (<70%)
        WARNING,    // 警告 (70-85%)
        CRITICAL    // 严重 (>=85%)
    }

    init {
        // 创建TextView
        memoryTextView = TextView(context).apply {
            text = "Memory: --"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#80000000"))
            gravity = Gravity.CENTER
            setPadding(16, 8, 16, 8)
            textSize = 12f
            isAllCaps = false
        }

        // 布局参数 - 放在右上角，FPS View 下方
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            topMargin = 280 // 在 FPS View 下方
            marginEnd = 16
        }

        addView(memoryTextView, params)
    }

    fun hide() {
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    /**
     * 开始内存监控
     */
    fun startMonitoring(intervalMs: Long = 1000L) {
        // Repeat calls while running are ignored, including any new interval; setUpdateInterval is
        // the path that restarts with a different delay.
        if (isMonitoring) return

        updateInterval = intervalMs
        isMonitoring = true

        // 停止监控后线程池已关闭，需重新创建
        if (executor.isShutdown) {
            executor = Executors.newSingleThreadScheduledExecutor()
        }

        // 定时更新
        executor.scheduleWithFixedDelay({
            // The initial delay of 0 gives a reading at once. With a fixed delay, each run starts
            // intervalMs after the previous one ends, so slow samples never overlap.
            updateMemoryDisplay()
        }, 0, intervalMs, TimeUnit.MILLISECONDS)
    }

    /**
     * 停止内存监控
     */
    fun stopMonitoring() {
        if (!isMonitoring) return

        executor.shutdown()
        isMonitoring = false

        // The text is posted rather than set directly, so it changes on the main thread whichever
        // thread calls stop.
        handler.post {
            memoryTextView.text = "Memory Monitor Stopped"
        }
    }


    /**
     * 设置显示模式
     */
    fun setDisplayMode(mode: DisplayMode) {
        displayMode = mode
    }

    /**
     * 设置更新间隔
     */
    fun setUpdateInterval(intervalMs: Long) {
        updateInterval = intervalMs
        if (isMonitoring) {
            // 重启监控以应用新间隔
            stopMonitoring()
            startMonitoring(intervalMs)
        }
    }

    private fun updateMemoryDisplay() {
        // Sampled on the executor thread; only the finished snapshot is handed to the main thread.
        val memoryInfo = MemoryMonitor.getMemoryInfo()

        handler.post {
            val displayText = formatMemoryInfo(memoryInfo)
            memoryTextView.text = displayText
            val color = getColorForMemoryLevel(memoryInfo.memoryUsagePercent)
            memoryTextView.setTextColor(color)
            // 根据内存使用率改变背景色
            when {
                memoryInfo.memoryUsagePercent > 85 -> {
                    memoryTextView.setBackgroundColor(Color.parseColor("#CCFF0000")) // 半透明红色
                }

                memoryInfo.memoryUsagePercent > 70 -> {
                    memoryTextView.setBackgroundColor(Color.parseColor("#CCFF9900")) // 半透明橙色
                }

                else -> {
                    memoryTextView.setBackgroundColor(Color.parseColor("#80000000")) // 半透明黑色
                }
            }
        }
    }

    /**
     * 格式化内存信息显示
     */
    private fun formatMemoryInfo(memoryInfo: MemoryMonitor.MemoryInfo): String {
        return when (displayMode) {
            DisplayMode.SIMPLE -> {
                "Mem: ${"%.1f".format(memoryInfo.memoryUsagePercent)}%"
            }

            // Example: 150.5 MB used of 256 MB max shows "Used: 150.50/256.00MB (58.79%)".
            DisplayMode.DETAILED -> {
                "Used: ${"%.2f".format(memoryInfo.usedMemoryMB)}/${
                    "%.2f".format(
                        memoryInfo.maxMemoryMB
                    )
                }MB (${"%.2f".format(memoryInfo.memoryUsagePercent)}%)"
            }

            DisplayMode.PERCENT -> {
                "Memory: ${"%.1f".format(memoryInfo.memoryUsagePercent)}%"
            }
        }
    }

    private fun getColorForMemoryLevel(percent: Float): Int {
        return when (getMemoryLevel(percent)) {
            MemoryLevel.NORMAL -> Color.GREEN
            MemoryLevel.WARNING -> Color.YELLOW
            MemoryLevel.CRITICAL -> Color.RED
        }
    }

    /**
     * 获取内存等级
     */
    private fun getMemoryLevel(percent: Float): MemoryLevel {
        // The bands are half-open: 69.9 is NORMAL, 70 and 84.9 are WARNING, and 85 and above is
        // CRITICAL.
        return when {
            percent < 70 -> MemoryLevel.NORMAL
            percent < 85 -> MemoryLevel.WARNING
            else -> MemoryLevel.CRITICAL
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the background schedule when the view leaves the window, so the executor thread
        // stops posting updates to a detached view.
        stopMonitoring()
    }
}
