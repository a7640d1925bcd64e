/*
 * Carries the name of the entered channel page, plus the launch and session ids passed to
 * BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 进入渠道页面扩展参数
 */
class EnterChannelExtendInfo(var channelName: String, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "EnterChannelExtendInfo(channelName=$channelName, launchId=$launchId, sessionId=$sessionId)"
    }
}
