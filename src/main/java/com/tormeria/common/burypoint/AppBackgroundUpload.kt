/*
 * Asks the bury point manager for an upload tagged as the app-background case.
 */
package com.tormeria.common.burypoint

import kotlinx.coroutines.CoroutineScope

/**
 * 触发上传动作（App 进入后台场景）
 */
internal class AppBackgroundUpload {
    suspend fun CoroutineScope.execute() {
        BuryPointManager.triggerUpload(BuryPointManager.UploadRequest.AppBackground)
    }
}
