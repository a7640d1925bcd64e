package com.tormeria.common.network.entity.video

/**
 * 表盘扩展信息，也就是视频页那拨盘信息
 */
class VideoDialInfoData(
    val dialInfo: VideoDialInfoEntity?,//当前展示的拨盘
    val defaultImages: List<String>?,//默认imgUrl
    val defaultName: String?,//默认名称
    val expIds: String?//实验ids
)
