/*
 * Cancellation handler for a pending denoising wait; it only logs the task's path and ignores the
 * cause.
 */
package com.tormeria.commponent.module.device.glasses

import com.tormeria.common.log.LogUtils

private class NoiseReductionCancelled(val task: GlassesFileProcessMgr.FileProcessTask) :
    (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        LogUtils.d("GlassesFileProcessMgr", "降噪处理被取消: ${task.path}")
    }
}
