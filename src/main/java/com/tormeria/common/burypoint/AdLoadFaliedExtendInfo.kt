/*
 * Carries a failed ad preload's placement, platform and error text, plus the inherited launch and
 * session ids; toString prints all five.
 */
package com.tormeria.common.burypoint

/**
 * 预拉取失败
 *
 */
class AdLoadFaliedExtendInfo (
    var placementId: String,
    var plat: String,
    var errorDescription:String,
    launchId: String,
    sessionId: String
) :
    BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "AdLoadFaliedExtendInfo(plat=$plat, placementId=$placementId, errorDescription=$errorDescription, launchId=$launchId, sessionId=$sessionId)"
    }
}
