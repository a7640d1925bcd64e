/*
 * Reports a video playback error by id, data and error strings, with base launch and session ids.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 视频播放错误上报
 */
class VideoErrorExtendInfo(
    var id: String,
    var data: String,
    var error: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Prints only these three fields; launchId and sessionId are not included.
     */
    override fun toString(): String {
        return "VideoErrorExtendInfo(id=$id, data=$data, error=$error)"
    }
}
