/*
 * Holds the same three integer codes as MemberInfoExtendInfo with a string MemberType added in
 * front; every field is val, so nothing changes after construction.
 */
package com.tormeria.common.burypoint

class MemberTypeExtendInfo
    (
    val MemberType: String,
    val source: Int,
    val from: Int,
    val connectionStatus: Int,
    launchId: String,
    sessionId: String
) :
    BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "MemberTypeExtendInfo(MemberType=$MemberType, source=$source, from=$from,connectionStatus=$connectionStatus,launchId=$launchId, sessionId=$sessionId)"
    }
}
