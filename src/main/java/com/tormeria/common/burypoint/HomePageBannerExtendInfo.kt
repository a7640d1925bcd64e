/*
 * Carries a banner's id, jump type, link, extra value and sort key, all fixed at construction,
 * with the launch and session ids.
 */
package com.tormeria.common.burypoint

class HomePageBannerExtendInfo(
    val bannerId: String,
    val bannerJumpType: String,
    val bannerJumpLink: String,
    val bannerExtend: String,
    val bannerSort: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {
    /**
     * Builds one line of log text from the banner fields in declaration order, followed by the two
     * base ids.
     */
    override fun toString(): String {
        return "HomePageBannerExtendInfo(bannerId=$bannerId, bannerJumpType=$bannerJumpType, " +
                "bannerJumpLink=$bannerJumpLink, bannerExtend=$bannerExtend, bannerSort=$bannerSort launchId=$launchId, sessionId=$sessionId)"
    }
}
