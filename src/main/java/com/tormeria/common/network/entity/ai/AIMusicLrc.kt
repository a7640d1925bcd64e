/*
 * Carries a required track id with nullable lyric, audioUser and status values.
 */
package com.tormeria.common.network.entity.ai

data class AIMusicLrc(
    val id: String,
    val lyric: String?,
    val audioUser: String?,
    val status: String?
)
