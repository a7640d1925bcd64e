/*
 * Carries an ad preload's placement and platform, plus the launch and session ids held by
 * BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 * 广告预拉取
 *
 */
class AdLoadExtendInfo(
    var placementId: String,
    var plat: String,
    launchId: String,
    sessionId: String
) :
    BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "AdLoadExtendInfo(plat=$plat, placementId=$placementId, launchId=$launchId, sessionId=$sessionId)"
    }
}
