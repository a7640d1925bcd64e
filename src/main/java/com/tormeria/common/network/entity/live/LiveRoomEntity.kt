/*
 * Holds the room and user tokens, channel name, user id and share fields.
 */
package com.tormeria.common.network.entity.live

data class LiveRoomEntity(
    val roomToken: String,
    val uidToken: String,
    val channelName: String,
    val userId: Int,
    // 分享
    val shareUrl: String,
    val sign: String
)
