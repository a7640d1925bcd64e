/*
 * Holds nullable experiment ids, scene id and request time alongside the base launch and session
 * ids.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 */
class NorthStarSceneIdExtendInfo(
    var expIds: List<String>?,
    var sceneId: String?,
    var requestTime: Long?,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Puts requestTime before sceneId, unlike the constructor order, and prints null fields as
     * null.
     */
    override fun toString(): String {
        return "NorthStarSceneIdExtendInfo(expIds=$expIds, requestTime=$requestTime,sceneId=$sceneId, launchId=$launchId, sessionId=$sessionId)"
    }
}
