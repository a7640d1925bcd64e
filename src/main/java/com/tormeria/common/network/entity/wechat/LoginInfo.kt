/*
 * Account identity for a logged-in session, where only alias may be null.
 */
package com.tormeria.common.network.entity.wechat

data class LoginInfo(
    val wxid: String,
    val nickName: String,
    val mobile: String,
    val alias: String?
)
