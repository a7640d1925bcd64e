/*
 * Holds the app id, key, plat and extra strings for a topon init event, together with the launch
 * and session ids kept by BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * toponInit信息
 */
class ToponInitExtendInfo(
    var appId: String,
    var appKey: String,
    var plat: String,
    var extra: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Prints all six values in constructor order.
     */
    override fun toString(): String {
        return "ToponInitExtendInfo(appId=$appId, appKey=$appKey, plat=$plat, extra=$extra,launchId=$launchId, sessionId=$sessionId)"
    }
}
