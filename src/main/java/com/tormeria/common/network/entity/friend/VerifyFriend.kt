/*
 * Carries a reply to a friend request: the operate value and the requesting user's ID.
 */
package com.tormeria.common.network.entity.friend

data class VerifyFriend(
    val operate: String,
    val requestUserId: String  // 发起请求的用户ID
)
