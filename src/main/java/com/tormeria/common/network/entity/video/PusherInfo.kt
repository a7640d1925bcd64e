package com.tormeria.common.network.entity.video

/**
 * 发布者信息
 */
data class PusherInfo(
    var pushId: String = "",
    var nickName: String = "",
    var avatar: String = "",
    var introduction: String? = null,
    var fansNum: Int = 0,
    var followNum: Int = 0,
    var videoNum: Int = 0,
    var isFollow: Boolean = false
)
