/*
 * Records a video dial about to start, with nullable dial and experiment ids and an integer from.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 视频拨号即将进入
 */
class VideoDialEnterInfo(
    val dailId: String?,
    val expIds: String?,
    val from: Int ,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Only dailId and the base ids appear here; expIds and from are not printed.
     */
    override fun toString(): String {
        return "VideoDialEnterInfo(dailId=$dailId,launchId=$launchId, sessionId=$sessionId)"
    }
}
