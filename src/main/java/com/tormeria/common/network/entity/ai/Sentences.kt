/*
 * Holds one sentence of a result, with its timing, speaker, channel, speech rate and emotion
 * values.
 */
package com.tormeria.common.network.entity.ai

data class Sentences(
    val emotionValue: Float,
    val beginTime: Int,
    val silenceDuration: Int,
    val speakerId: Int,
    val endTime: Int,
    val text: String,
    val speechRate: Int,
    val channelId: Int
)
