package com.tormeria.common.network.entity.video

/**
 * 发布者分页列表
 */
data class PublisherListRemoteEntity(
    var total: Int = 0,
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<PusherInfo>? = null
)
