/*
 * Carries the time spent before going to the background, plus the launch and session ids passed to
 * BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 进入后台扩展参数
 */
class EnterBackgroundExtendInfo(val duration: Long, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "EnterBackgroundExtendInfo(duration='$duration', launchId='$launchId', sessionId='$sessionId')"
    }
}
