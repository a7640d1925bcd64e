package com.tormeria.common.network.entity.ai

/**
 * AI 音乐元数据
 */
data class AIMusicMetaData(
    var tags: String? = null,
    var prompt: String? = null,
    var duration: Double? = null,
    var type: String? = null
)
