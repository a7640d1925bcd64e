/*
 * Carries appId, plat and extra for an initialization event with launch and session ids; toString
 * lists these five values.
 */
package com.tormeria.common.burypoint

class WindInitExtendInfo(
    var appId: String,//appId
    var plat: String,
    var extra: String,//additionalParams
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "WindInitExtendInfo(appId=$appId, plat=$plat, extra=$extra, launchId=$launchId, sessionId=$sessionId)"
    }
}
