/*
 * Groups one user's Long id, three identifier strings and the nickname and avatar strings into one
 * immutable value.
 */
package com.tormeria.common.network.entity.wechat

data class WechatBean(
    val userId: Long,
    val openId: String,
    val unionId: String,
    val deviceSn: String,
    val wxNickname: String,
    val wxAvatar: String
)
