/*
 * Carries one account's profile strings, where only alias may be null and every other field must
 * be given.
 */
package com.tormeria.common.network.entity.wechat

data class WxUserInfo(
    val alias: String?,
    val wxid: String,
    val nickName: String,
    val mobile: String,
    val smallHeadImgUrl: String,
    val regCountry: String
)
