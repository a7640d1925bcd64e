/*
 * Describes a push message clicked inside the message center by its id, title and type, with
 * launch and session ids kept by BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 消息推送 - 在消息中心点击
 */
class PushMessageCenterClickExtendInfo(
    var pushId: String,
    var pushTitle: String,
    var pushType: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Prints all five values, the last two read from the base class.
     */
    override fun toString(): String {
        return "PushMessageCenterClickExtendInfo(pushId=$pushId, pushTitle=$pushTitle, pushType=$pushType, launchId=$launchId, sessionId=$sessionId)"
    }
}
