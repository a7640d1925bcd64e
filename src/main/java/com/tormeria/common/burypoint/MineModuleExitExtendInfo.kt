/*
 * Holds a single Long duration plus the launch and session ids; toString prints the raw number
 * with no unit.
 */
package com.tormeria.common.burypoint

//进入我的页停留时长
class MineModuleExitExtendInfo
    (
    var duration: Long,
    launchId: String,
    sessionId: String) : BaseExtendInfo(launchId,sessionId) {
    override fun toString(): String {
        return "MineModuleExitExtendInfo(duration=$duration, launchId=$launchId, sessionId=$sessionId)"
    }
}
