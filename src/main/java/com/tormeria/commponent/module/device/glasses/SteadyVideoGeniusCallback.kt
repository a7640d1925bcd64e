/*
 * Adapts GeniusSteadyTask's video callback to a single result lambda taking a success flag, an
 * output path and a message.
 */
package com.tormeria.commponent.module.device.glasses

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.device.glasses.task.GeniusSteadyTask

class SteadyVideoGeniusCallback(
    val callback: (success: Boolean, outPath: String, message: String) -> Unit,
    val outputPath: String
) : GeniusSteadyTask.GeniusVideoCallback {
    override fun onError(error: String) {
        LogUtils.d("GlassesFileProcessMgr", "GeniusSteady error: $error")

        // On error the path argument is empty, so callers must check the flag before using the
        // path.
        callback(false, "", error)
    }

    override fun onSuccess() {
        LogUtils.d("GlassesFileProcessMgr", "GeniusSteady success")

        // Success reports the path given at construction; this class does not check that the file
        // exists.
        callback(true, outputPath, "")
    }

}
