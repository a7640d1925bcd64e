/*
 * Bundles one watch health event with the device model and address; the two ids default to
 * BuryPointManager's values at construction and pass to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

class DeviceWatchHealthExtendInfo constructor
(
    val area: String = "health", // 区域
    val healthName: String,
    val watchModel: String, // 设备机型
    val watchMac: String, // 设备地址
    launchId: String = BuryPointManager.launchId,
    sessionId: String = BuryPointManager.sessionId
) : BaseExtendInfo(launchId, sessionId){

    override fun toString(): String {
        return "DeviceWatchHealthExtendInfo(area${area} healthName${healthName} watchModel${watchModel} watchMac${watchMac})"
    }
}
