/*
 * Carries the ad platform, optional ad name and ad id of a feed ad event, plus the launch and
 * session ids passed to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 广告扩展参数
 */
class FeedAdExtendInfo(var plat:String, var adName:String?, var adId:String, launchId:String,sessionId: String):BaseExtendInfo(launchId,sessionId) {
    override fun toString(): String {
        return "FeedAdExtendInfo(adName=$adName, plat=$plat, adId=$adId,launchId=$launchId, sessionId=$sessionId)"
    }
}
