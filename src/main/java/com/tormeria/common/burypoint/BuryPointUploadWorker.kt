/*
 * Handles each request from BuryPointManager.uploadChannel in order and logs failures so later
 * requests still run, until the channel closes.
 */
package com.tormeria.common.burypoint

import android.util.Log

internal suspend fun uploadWorker() {
    for (request in BuryPointManager.uploadChannel) {
        try {
            BuryPointManager.processUpload(request)
        } catch (e: Exception) {
            Log.e("BuryPointManagerDB", "upload worker error: ${e.message}", e)
        }
    }
}
