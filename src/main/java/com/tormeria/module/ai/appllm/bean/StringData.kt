package com.tormeria.module.ai.appllm.bean

/**
 * 文本信息
 */
data class StringData(
    var text: String
)
