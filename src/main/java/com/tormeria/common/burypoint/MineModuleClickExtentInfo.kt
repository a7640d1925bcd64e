/*
 * Names the clicked app in one reassignable string and passes the launch and session ids to the
 * base class.
 */
package com.tormeria.common.burypoint

class MineModuleClickExtentInfo
    (
    var myAppName: String,
    launchId: String,
    sessionId: String) : BaseExtendInfo(launchId,sessionId) {
    override fun toString(): String {
        return "MineModuleClickExtentInfo(myAppName=$myAppName, launchId=$launchId, sessionId=$sessionId)"
    }
}
