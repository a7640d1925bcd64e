/*
 * Holds nullable experiment ids and scene id beside the base launch and session ids.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 */
class NorthStarExtendInfo(
    var expIds: List<String>?,
    var sceneId: String?,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * A null list or scene id prints as the text null.
     */
    override fun toString(): String {
        return "NorthStarExtendInfo(expIds=$expIds, sceneId=$sceneId,launchId=$launchId, sessionId=$sessionId)"
    }
}
