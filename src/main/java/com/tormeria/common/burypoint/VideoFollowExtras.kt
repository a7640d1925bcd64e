/*
 * Carries video item and label ids with launch and session ids.
 */
package com.tormeria.common.burypoint

class VideoFollowExtras(
    val itemId: String,//视频id
    val labelId: String,//标签
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId)
