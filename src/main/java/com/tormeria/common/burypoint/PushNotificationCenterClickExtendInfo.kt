/*
 * Describes a push message clicked from the notification center by its id, title and type, with
 * the launch and session ids kept by BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 消息推送 - 在通知中心点击
 */
class PushNotificationCenterClickExtendInfo(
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
        return "PushNotificationCenterClickExtendInfo(pushId=$pushId, pushTitle=$pushTitle, pushType=$pushType, launchId=$launchId, sessionId=$sessionId)"
    }
}
