package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 视频入口广告
 */
class VideoAdExtendInfo(
    val adAppid: String,
    val adId: String,
    val adName: String,
    val adPosition: String,
    val secenId: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId)
