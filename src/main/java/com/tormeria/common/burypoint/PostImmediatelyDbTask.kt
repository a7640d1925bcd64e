/*
 * Saves one record and then always asks for an immediate upload. Any exception is only logged.
 */
package com.tormeria.common.burypoint

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * postImmediately 任务（直接存入数据库并上传）
 */
internal class PostImmediatelyDbTask(
    private val actionType: String,
    private val actionName: String,
    private val pageId: String,
    private val sourcePageId: String,
    private val currTime: Long,
    private val baseExtendInfo: String,
    private val appId: String
) {
    suspend fun CoroutineScope.execute() {
        try {
            // 直接保存到数据库
            BuryPointManager.saveBuryPointToDb(
                actionType, actionName, pageId, sourcePageId,
                currTime, baseExtendInfo, appId
            )
            
            // 触发立即上传
            BuryPointManager.triggerUpload(BuryPointManager.UploadRequest.Immediate)
        } catch (e: Exception) {
            // If the save fails, the immediate upload is never requested.
            Log.e("BuryPointManagerDB", "postImmediately error: ${e.message}", e)
        }
    }
}
