/*
 * Carries the channel name and time spent when leaving a channel listing page, plus the launch and
 * session ids passed to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 退出渠道上架页面扩展参数
 */
class ExitChannelExtendInfo(var channelName: String, var duration: Long, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {


    override fun toString(): String {
        return "ExitChannelExtendInfo(channelName=$channelName, duration=$duration, launchId=$launchId, sessionId=$sessionId)"
    }


}
