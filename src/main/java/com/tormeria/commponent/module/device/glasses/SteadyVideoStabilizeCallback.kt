/*
 * Bridges the stabilize library's callback to the same success, path and message lambda used by
 * the Genius stabilizer callback.
 */
package com.tormeria.commponent.module.device.glasses

import com.tormeria.common.log.LogUtils
import stabilize.StabilizeCallback

class SteadyVideoStabilizeCallback(
    val callback: (success: Boolean, outPath: String, message: String) -> Unit,
    val outputPath: String
) :
    StabilizeCallback {
    override fun onError(e: Exception) {
        LogUtils.d("GlassesFileProcessMgr", "videoStabilize onError: ${e.message}")
        // A null exception message becomes an empty string, so the message argument is never null.
        callback(false, "", e.message ?: "")
    }

    override fun onSuccess() {
        LogUtils.d("GlassesFileProcessMgr", "videoStabilize success")
        // The stored output path is reported unchanged on success, with an empty message.
        callback(true, outputPath, "")
    }
}
