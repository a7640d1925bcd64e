/*
 * Records an app exit as a read-only reason string plus launch and session durations, alongside
 * the inherited launch and session ids.
 */
package com.tormeria.common.burypoint

/**
 * 应用退出
 *
 */
class AppExitExtendInfo (
    val exit_reason: String,
    val launch_duration: Long,
    val session_duration: Long,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "AppExitExtendInfo(exit_reason='$exit_reason', launch_duration='$launch_duration', session_duration='$session_duration', launchId='$launchId', sessionId='$sessionId')"
    }
}
