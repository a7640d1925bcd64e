package com.tormeria.common.network.entity.baidu

/**
 * 播放指令中的音频流
 */
data class DcsPlayStream(val url: String, val token: String?, val offsetInMilliseconds: Long)
