/*
 * Describes a push message shown in the message center by its id, title and type, with the launch
 * and session ids kept by BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 消息推送 - 消息中心曝光
 */
class PushMessageCenterExposureExtendInfo(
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
        return "PushMessageCenterExposureExtendInfo(pushId=$pushId, pushTitle=$pushTitle, pushType=$pushType, launchId=$launchId, sessionId=$sessionId)"
    }
}
