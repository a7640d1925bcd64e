/*
 * Records a video dial result: nullable dial and experiment ids, an integer from, and an integer
 * connection status.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 视频拨号结果
 */
class VideoDialExtendInfo(
    val dailId: String?,
    val expIds: String?,
    val from: Int ,
    val connectionStatus: Int,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Prints dailId, connectionStatus and the base ids; expIds and from are not printed.
     */
    override fun toString(): String {
        return "VideoDialExtendInfo(dailId=$dailId, connectionStatus=$connectionStatus,launchId=$launchId, sessionId=$sessionId)"
    }
}
