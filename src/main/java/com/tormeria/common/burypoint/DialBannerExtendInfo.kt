/*
 * Carries a banner id plus launch and session ids, which callers must pass because they have no
 * defaults here.
 */
package com.tormeria.common.burypoint

class DialBannerExtendInfo constructor
(
    val bannerID: String,
    launchId: String ,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    override fun toString(): String {
        return "DialBannerExtendInfo(bannerID=$bannerID, launchId=$launchId, sessionId=$sessionId)"
    }
}
