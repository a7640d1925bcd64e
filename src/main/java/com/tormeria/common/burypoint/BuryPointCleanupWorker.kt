/*
 * Loops until the scope is cancelled: it waits a day, asks BuryPointManager to clean uploaded
 * data, and logs any exception so the loop keeps going.
 */
package com.tormeria.common.burypoint

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.cleanupWorker() {
    while (isActive) {
        try {
            delay(24L * 60 * 60 * 1000) // 每24小时清理一次
            BuryPointManager.cleanupUploadedData()
        } catch (e: Exception) {
            Log.e("BuryPointManagerDB", "cleanup worker error: ${e.message}", e)
        }
    }
}
