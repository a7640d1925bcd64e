package com.tormeria.common.network.entity.ai

/**
 * 意图识别结果
 */
data class AiIntent(
    var intent: String = "",
    var intentName: String = "",
    var content: String = "",
    var slots: Map<String, Any>? = null,
    /**
     * The question asks for a new picture from the glasses (image recognition uploads one again);
     * filled from the intent reply under this name.
     */
    var isTakePhoto: Boolean = false
)
