/*
 * Asks the manager for an upload tagged as the scheduled case.
 */
package com.tormeria.common.burypoint

import kotlinx.coroutines.CoroutineScope

/**
 * 触发上传动作（定时上传场景）
 */
internal class ScheduledUpload {
    suspend fun CoroutineScope.execute() {
        BuryPointManager.triggerUpload(BuryPointManager.UploadRequest.Scheduled)
    }
}
