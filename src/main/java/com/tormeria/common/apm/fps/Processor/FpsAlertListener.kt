/*
 * Callback contract for receiving frame-rate alert data from an alert processor.
 */
package com.tormeria.common.apm.fps.Processor

// FPS告警监听器接口
interface FpsAlertListener {
    fun onFpsAlert(data: FpsAlertData)
}
