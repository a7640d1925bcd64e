package com.tormeria.common.network.entity.video

/**
 * 热门发布者
 */
data class PopularPusherInfo(
    var pushId: String = "",
    var nickName: String = "",
    var avatar: String = "",
    var fansNum: Int = 0,
    var isFollow: Boolean = false
)
