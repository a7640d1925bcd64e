/*
 * Carries the search id and Long duration of an AI search exit, alongside the inherited launch and
 * session ids.
 */
package com.tormeria.common.burypoint

class AiSearchExitExtendInfo (
    var searchId:String,
    var duration:Long,
    launchId: String,
    sessionId: String) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "AiSearchExitExtendInfo(searchId=$searchId, duration=$duration, launchId=$launchId, sessionId=$sessionId)"
    }
}
