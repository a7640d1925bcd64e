/*
 * Holds the parameters of a dial like event (dailId, position, from and connection status), plus
 * the launch and session ids passed to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 表盘点赞
 */
class DialLikeExtendInfo(
    val dailId: String,
    val positionID: Int,
    val from: Int,
    val connectionStatus: Int,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        // Lists every field as key=value pairs.
        return "DialLikeExtendInfo(" +
                "dailId=$dailId" +
                ", connectionStatus=$connectionStatus" +
                ",positionID=$positionID" +
                ",from=$from" +
                ",launchId=$launchId" +
                ", sessionId=$sessionId" +
                ")"
    }
}
