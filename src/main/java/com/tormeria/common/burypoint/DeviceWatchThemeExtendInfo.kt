/*
 * Bundles one recommended-dial event with the same area default as DeviceWatchMoreExtendInfo but
 * without connectionStatus or from; the ids default to BuryPointManager's values.
 */
package com.tormeria.common.burypoint

class DeviceWatchThemeExtendInfo constructor
(
    val area: String = "watchDialRecommend", // 区域
    val watchDialRePosition : Int,
    val watchDialReID: String,
    val watchDialReName: String,
    val buttonMore: String,
    val watchModel: String, // 设备机型
    val watchMac: String, // 设备地址
    launchId: String = BuryPointManager.launchId,
    sessionId: String = BuryPointManager.sessionId
) : BaseExtendInfo(launchId, sessionId){

    // watchDialRePosition and both ids are left out of the text.
    override fun toString(): String {
        return "DeviceWatchThemeExtendInfo(area${area} watchDialReID${watchDialReID} watchDialReName${watchDialReName} buttonMore${buttonMore} watchModel${watchModel} watchMac${watchMac})"
    }
}
