/*
 * Bundles one watch promotion event; launchId and sessionId go to BaseExtendInfo and default to
 * BuryPointManager's values, read each time an instance is built.
 */
package com.tormeria.common.burypoint

class DeviceWatchActivityExtendInfo constructor
(
    val area: String = "promotion", // 区域
    val watchDialRePosition : Int,
    val promotionID: String,
    val promotionName: String,
    val watchModel: String, // 设备机型
    val watchMac: String, // 设备地址
    launchId: String = BuryPointManager.launchId,
    sessionId: String = BuryPointManager.sessionId
) : BaseExtendInfo(launchId, sessionId){

    // Each name and value run together with no separator, for example areapromotion;
    // watchDialRePosition, launchId and sessionId are left out.
    override fun toString(): String {
        return "DeviceWatchActivityExtendInfo(area${area} promotionID${promotionID} promotionName${promotionName} watchModel${watchModel} watchMac${watchMac})"
    }
}
