/*
 * Bundles one recommended-dial event, adding position, connectionStatus and from to the dial and
 * device fields; the ids default to BuryPointManager's values and pass to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

class DeviceWatchMoreExtendInfo constructor(
    val area: String = "watchDialRecommend", // 区域
    val watchDialRePosition: Int,
    val watchDialReID: String,
    val watchDialReName: String,
    val buttonMore: String,
    val watchModel: String, // 设备机型
    val watchMac: String, // 设备地址
    var connectionStatus: Int,
    var from: Int,
    launchId: String = BuryPointManager.launchId,
    sessionId: String = BuryPointManager.sessionId
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * watchDialRePosition, connectionStatus and from are left out of the text.
     */
    override fun toString(): String {
        return "DeviceWatchMoreExtendInfo(area${area} watchDialReID${watchDialReID} watchDialReName${watchDialReName} buttonMore${buttonMore} watchModel${watchModel} watchMac${watchMac})"
    }
}
