/*
 * Carries a medal's integer id and name and an integer area code, all reassignable, with the
 * launch and session ids.
 */
package com.tormeria.common.burypoint

class MineModuleMedalClickExtentInfo
    (
    var medalId: Int,//勋章ID
    var medalName: String,//勋章Name
    var area: Int,//点击区域
    launchId: String,
    sessionId: String) : BaseExtendInfo(launchId,sessionId) {
    override fun toString(): String {
        return "MineModuleMedalClickExtentInfo(medalId=$medalId, medalName=$medalName, launchId=$launchId, sessionId=$sessionId)"
    }
}
