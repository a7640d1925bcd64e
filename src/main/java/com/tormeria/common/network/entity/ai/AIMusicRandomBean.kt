package com.tormeria.common.network.entity.ai

/**
 * 随机 AI 音乐创作参数
 */
data class AIMusicRandomBean(
    var prompt: String = "",
    var style: String = "",
    var title: String = ""
)
