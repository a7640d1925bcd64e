/*
 * Carries one session message with its text, raw audio bytes, timing, role and status.
 */
package com.tormeria.module.ai.bean

data class ALTSBean(
    val dataType: Int,
    val sessionId: String,
    val problemText: String,
    var audios: ByteArray,
    val elapsedTime: Long,
    val content: String,
    val role: Int?,
    val status: Int?
)
