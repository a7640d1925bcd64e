/*
 * Sends the whole list in one API request and maps the outcome to UploadResult. Errors come back
 * as Failed instead of being thrown.
 */
package com.tormeria.common.burypoint

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.BurryPointEntity

/**
 * 上传网络请求（调用网络API）
 */
internal class UploadNetworkCall(
    private val uploadList: List<BurryPointEntity>
) {
    suspend fun CoroutineScope.execute(): BuryPointManager.UploadResult {
        return try {
            val result = RetrofitManager.instance.apiVideo.postBurryPoint(uploadList)
            if (result.isSuccess()) {
                BuryPointManager.UploadResult.Success
            } else {
                // The server answered but reported failure, so its message is passed on.
                BuryPointManager.UploadResult.Failed(result.msg())
            }
        } catch (e: Exception) {
            Log.e("BuryPointManagerDB", "upload network error: ${e.message}", e)
            // A null exception message becomes "unknown error", so Failed always gets text.
            BuryPointManager.UploadResult.Failed(e.message ?: "unknown error")
        }
    }
}
