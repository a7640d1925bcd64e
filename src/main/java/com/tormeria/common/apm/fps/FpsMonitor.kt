/*
 * Measures frame rate by counting Choreographer frames and, about once a second, posting
 * frames-per-second to a listener on the main thread. A lazily created, double-checked singleton
 * holds the counters. start registers a frame callback that reposts itself each frame, and stop
 * removes it and drops the listener. Choreographer.getInstance needs a Looper thread, so start
 * must be called from one.
 */
package com.tormeria.common.apm.fps

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.util.concurrent.TimeUnit

class FpsMonitor private constructor(){
    companion object {
        @Volatile
        private var INSTANCE: FpsMonitor? = null

        fun getInstance(): FpsMonitor {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: FpsMonitor().also { INSTANCE = it }
            }
        }
    }

    interface FpsListener {
        fun onFpsUpdated(fps: Float)
    }

    private var isMonitoring = false
    private var choreographer: Choreographer? = null
    private var frameCallback: Choreographer.FrameCallback? = null
    private var fpsListener: FpsListener? = null

    private var frameCount = 0
    private var lastFrameTime = 0L
    private val mainHandler = Handler(Looper.getMainLooper())

    private val fpsUpdateInterval = TimeUnit.SECONDS.toNanos(1) // 1秒转纳秒

    /**
     * 初始化并启动帧率监控
     */
    fun start(listener: FpsListener? = null) {
        // A repeated start is ignored and keeps the first listener.
        if (isMonitoring) return

        this.fpsListener = listener
        isMonitoring = true
        frameCount = 0
        // Elapsed time comes from System.nanoTime, not the frame timestamps.
        lastFrameTime = System.nanoTime()

        // 获取Choreographer实例
        choreographer = Choreographer.getInstance()

        frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                onFrame(frameTimeNanos)
                // 持续监听下一帧
                choreographer?.postFrameCallback(this)
            }
        }

        // 开始监听第一帧
        choreographer?.postFrameCallback(frameCallback!!)
    }

    /**
     * 停止监控，释放资源
     */
    fun stop() {
        // Only a running monitor is torn down.
        if (!isMonitoring) return

        frameCallback?.let {
            choreographer?.removeFrameCallback(it)
        }
        choreographer = null
        frameCallback = null
        isMonitoring = false
        fpsListener = null
    }

    /**
     * 帧回调，计算FPS
     */
    private fun onFrame(frameTimeNanos: Long) {
        frameCount++
        val currentTime = System.nanoTime()
        val elapsedTime = currentTime - lastFrameTime

        // The window only closes once at least one second has passed.
        if (elapsedTime >= fpsUpdateInterval) {
            // 计算FPS并切换到主线程回调
            val fps = (frameCount * 1_000_000_000L).toFloat() / elapsedTime
            mainHandler.post {
                // The listener is read when the post runs, so a reading queued before stop is not
                // delivered.
                fpsListener?.onFpsUpdated(fps)
            }

            // 重置计数
            frameCount = 0
            lastFrameTime = currentTime
        }
    }

    fun isMonitoring(): Boolean = isMonitoring
}
