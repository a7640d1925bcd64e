/*
 * Carries the type, id and name of one of the user's apps for an exposure event, with launch and
 * session ids held by BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 我的app曝光扩展信息
 */
class MyAppExposureExtendInfo(
    var type: String,
    var myAppId: String,
    var my_app_name: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Prints all five values, reading launchId and sessionId back from the base class.
     */
    override fun toString(): String {
        return "MyAppExposureExtendInfo(type=$type, myAppId=$myAppId, my_app_name=$my_app_name, launchId=$launchId, sessionId=$sessionId)"
    }
}
