/*
 * Carries placementId, plat and a WindRequestExtras object for a request event, with launch and
 * session ids.
 */
package com.tormeria.common.burypoint

class WindRequestExtendInfo(
    var placementId: String,//placementId
    var plat: String,
    var extras : WindRequestExtras,//附加信息
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {
    /**
     * Extras appear through their own toString.
     */
    override fun toString(): String {
        return "WindRequestExtendInfo(extras=$extras, plat=$plat, placementId=$placementId, launchId=$launchId, sessionId=$sessionId)"
    }
}
