/*
 * Saves one bury point record to the database and asks for a scheduled upload only when the count
 * check reports one is due. Any exception is logged and swallowed, so the caller never sees a
 * failure.
 */
package com.tormeria.common.burypoint

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * postEvent 任务（存入数据库，按需触发上传）
 */
internal class PostEventDbTask(
    private val actionType: String,
    private val actionName: String,
    private val pageId: String,
    private val sourcePageId: String,
    private val currTime: Long,
    private val baseExtendInfo: String,
    private val appId: String
) {
    /**
     * The count check is called before this record is saved. If the save throws, no upload is
     * requested even when one was due.
     */
    suspend fun CoroutineScope.execute() {
        try {
            // 检查数量，判断是否需要立即上传
            val shouldUpload = BuryPointManager.checkAndTriggerUpload()
            
            // 直接保存到数据库
            BuryPointManager.saveBuryPointToDb(
                actionType, actionName, pageId, sourcePageId,
                currTime, baseExtendInfo, appId
            )
            
            // 如果需要立即上传，触发上传动作
            if (shouldUpload) {
                BuryPointManager.triggerUpload(BuryPointManager.UploadRequest.Scheduled)
            }
        } catch (e: Exception) {
            Log.e("BuryPointManagerMMKV", "postEvent error: ${e.message}", e)
        }
    }
}
