/*
 * Finds records left in the uploading state past the timeout and marks them failed in one batch
 * update, so a later upload can pick them up again.
 */
package com.tormeria.common.burypoint

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * 重置超时上传状态任务
 */
internal class ResetTimeoutUploadingTask {
    suspend fun CoroutineScope.execute() {
        try {
            // The same timestamp is used for the timeout query and for each record's
            // lastUploadTime.
            val currentTime = System.currentTimeMillis()
            // 查询上传中（状态 1）且超过 30 秒的记录
            val timeoutRecords = BuryPointManager.dbDao.queryTimeoutUploading(
                1,
                30000L,
                currentTime
            )
            
            if (timeoutRecords.isEmpty()) {
                return
            }
            
            // 标记为失败（状态 3）并累加失败次数
            timeoutRecords.forEach { entity ->
                entity.uploadStatus = 3
                // Each pass adds exactly one to the fail count, so a record at 2 becomes 3.
                entity.failCount = entity.failCount + 1
                entity.lastUploadTime = currentTime
            }
            // Changes are made in memory and written back together in a single update call.
            BuryPointManager.dbDao.updateAll(timeoutRecords)
            
            Log.d("BuryPointManagerDB", "reset ${timeoutRecords.size} timeout uploading status to failed")
        } catch (e: Exception) {
            Log.e("BuryPointManagerDB", "resetTimeoutUploadingStatus error: ${e.message}", e)
        }
    }
}
