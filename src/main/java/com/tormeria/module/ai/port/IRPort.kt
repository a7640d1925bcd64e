/*
 * Asks the endpoint at DeviceChannel.iRUrl for an AiIntent for the given text, using headers for
 * the project id, and returns null when the call fails or its data can't be read.
 */
package com.tormeria.module.ai.port

import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.AiIntent
import com.tormeria.commponent.module.ai.DeviceChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IRPort {
    private val TAG = "IRPort2"

    suspend fun start(projectId: Int, intent: String): AiIntent? {
        val head = DeviceChannel.getHeads(projectId).toMutableMap()
        val url = DeviceChannel.iRUrl
        return try {
            // The network call runs on the IO dispatcher, so callers may suspend here from the
            // main thread.
            val resp = withContext(Dispatchers.IO) {
                RetrofitManager.getInstance().apiWkAiSign.getIR(
                    url,
                    head,
                    intent,
                )
            }
            // Reading data has its own catch, so an exception there also gives null instead of
            // being thrown.
            try {
                resp.data
            } catch (e: Exception) {
                LogUtils.e(TAG, "startIR error: ", e)
                null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "startIR error: ", e)
            null
        }
    }
}
