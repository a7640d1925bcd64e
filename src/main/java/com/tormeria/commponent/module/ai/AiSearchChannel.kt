/*
 * Builds AI search endpoints by appending fixed paths to Host.aiSearchHost, which is read again on
 * each access.
 */
package com.tormeria.commponent.module.ai

import com.tormeria.common.network.host.Host

object AiSearchChannel {
    private val aiUrl: String
        get() = Host.aiSearchHost

    /**
     * 输入文本搜索
     */
    val aiSearchUrl: String
        get() = aiUrl + "wearfitApp/api/v1/aiSearch/message"

    /**
     * 打断
     */
    fun stopAiSearchUrl(): String {
        return aiUrl + "wearfitApp/api/v1/aiSearch/stopConversation"
    }
}
