package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 视频首帧耗时
 */
class VideoFirstFrameExtendInfo(

    var firstFrameDuration: Int,
    var abEnabled: Boolean,
    var videoId: String,
    var playerLibVersion: String,
    var preCacheSize: Int,
    var playerPoolSize: Int,
    var bufferDuration: Int,
    var networkType: String,
    var isColdStart: Boolean,
    launchId: String,
    sessionId: String

) : BaseExtendInfo(launchId, sessionId)
