package com.tormeria.module.ai.appllm.bean

/**
 * 音乐信息
 */
data class MusicData(
    val name: String,
    val singer: String,
    val path: String
)
