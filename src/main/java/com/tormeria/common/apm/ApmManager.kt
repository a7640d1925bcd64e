/*
 * Samples the app's frame rate and reports frame-rate alerts as bury-point events.
 * setDisplayManager registers a display listener once, on the main looper. startFps builds a
 * FpsAlertProcessor sized to the current refresh rate, attaches the shared alert listener, and
 * starts FpsMonitor. Each reading from FpsMonitor is posted to EventMgr.fpsRefresh and fed to the
 * processor. When the display changes, the refresh rate is re-read and monitoring restarts.
 * startFps must have run before any display change, because the change handler uses fpsAlter.
 */
package com.tormeria.common.apm

import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.apm.fps.FpsMonitor
import com.tormeria.common.apm.fps.Processor.FpsAlertData
import com.tormeria.common.apm.fps.Processor.FpsAlertListener
import com.tormeria.common.apm.fps.Processor.FpsAlertProcessor
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.log.LogUtils
import com.hjq.gson.factory.GsonFactory as GsonProvider

object ApmManager {
    private const val TAG = "ApmManager"
    private val fpsAlterListener = object : FpsAlertListener {
        override fun onFpsAlert(data: FpsAlertData) {
            uploadFps(data)
        }
    }
    private var mDisplay: DisplayManager? = null
    /**
     * This default is the processor's rate until a display change reports the real one.
     */
    private var displayRate: Int = 60
    private val currentFpsListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
        }

        override fun onDisplayChanged(displayId: Int) {
            val display = mDisplay?.getDisplay(displayId)
            // The rate is truncated, so 59.94 Hz gives 59. If the display is not found, the rate
            // becomes 0.
            displayRate = display?.refreshRate?.toInt() ?: 0
            LogUtils.i(TAG, "当前刷新率切换为: $displayRate")
            // The monitor is stopped first because FpsMonitor.start returns early while it is
            // already monitoring. Without the stop, startFps would not attach the new processor's
            // callback.
            FpsMonitor.getInstance().stop()
            fpsAlter.removeListener(fpsAlterListener)
            fpsAlter.clear()
            startFps()
        }

        override fun onDisplayRemoved(displayId: Int) {
        }
    }

    internal lateinit var fpsAlter: FpsAlertProcessor

    /**
     * @param currentFpsData 当前帧率数据 FpsAlertData
     */
    private fun uploadFps(currentFpsData: FpsAlertData) {
        val param: Map<String, Any> = mapOf(
            "currentFps" to currentFpsData.currentFps,
            "maxFps" to displayRate
        )
        LogUtils.i(TAG, "uploadFps currentFps $currentFpsData , param $param")
        val eventTime = System.currentTimeMillis()
        BuryPointManager.postEvent(
            "app_stability",
            "appFps",
            ActivityUtils.getTopActivity()?.localClassName ?: "noPage",
            BuryPointManager.getSourcePageId(),
            eventTime,
            GsonProvider.getGson().toJson(param)
        )
    }

    fun setDisplayManager(display: DisplayManager) {
        LogUtils.i(TAG, "setDisplay")
        // Only the first DisplayManager is kept and registered. Later calls only log.
        if (mDisplay == null) {
            this.mDisplay = display
            display.registerDisplayListener(currentFpsListener, Handler(Looper.getMainLooper()))
        }
    }

    fun startFps() {
        fpsAlter = FpsAlertProcessor(displayRate)
        fpsAlter.apply {
            addListener(fpsAlterListener)
        }
        FpsMonitor.getInstance().start(object : FpsMonitor.FpsListener {
            override fun onFpsUpdated(fps: Float) {
                EventMgr.fpsRefresh.post(fps.toInt())
                fpsAlter.processFps(fps.toInt())
            }
        })
    }
}
