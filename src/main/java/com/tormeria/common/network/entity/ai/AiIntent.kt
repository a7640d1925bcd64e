package com.tormeria.common.network.entity.ai

/**
 * 意图识别结果
 */
data class AiIntent(
    var intent: String = "",
    var intentName: String = "",
    var content: String = "",
    var slots: Map<String, Any>? = null
)
