/*
 * Holds three integer codes, source, from and connectionStatus, fixed at construction, plus the
 * launch and session ids.
 */
package com.tormeria.common.burypoint

class MemberInfoExtendInfo
    (
    val source: Int,
    val from: Int,
    val connectionStatus: Int,
    launchId: String,
    sessionId: String
) :
    BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "MemberInfoExtendInfo(source=$source, from=$from, connectionStatus=$connectionStatus,launchId=$launchId, sessionId=$sessionId)"
    }
}
