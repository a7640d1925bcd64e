/*
 * Carries a banner ad's platform, placement and extras string, plus the inherited launch and
 * session ids.
 */
package com.tormeria.common.burypoint

/**
 * Banner 类广告相关埋点
 *
 */
class BannerAdExtendInfo(
    var plat: String,
    var placementId: String,
    var extras:String,
    launchId: String,
    sessionId: String
) :
    BaseExtendInfo(launchId, sessionId) {
    /**
     * Omits extras from the printed text.
     */
    override fun toString(): String {
        return "BannerAdExtendInfo(plat=$plat, placementId=$placementId,launchId=$launchId, sessionId=$sessionId)"
    }
}
