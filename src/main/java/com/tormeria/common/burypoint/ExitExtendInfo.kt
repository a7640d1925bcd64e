/*
 * Carries the app exit duration, plus the launch and session ids passed to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 退出应用扩展参数
 */
class ExitExtendInfo(var duration: Long, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {


    override fun toString(): String {
        return "ExitExtendInfo(duration=$duration, launchId=$launchId, sessionId=$sessionId)"
    }


}
