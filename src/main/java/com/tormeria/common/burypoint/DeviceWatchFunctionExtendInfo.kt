/*
 * Bundles one watch function event whose area defaults to watchFunction; launchId and sessionId go
 * to BaseExtendInfo and default to BuryPointManager's values, read each time an instance is built.
 */
package com.tormeria.common.burypoint

class DeviceWatchFunctionExtendInfo constructor
    ( val area: String = "watchFunction" // 区域
    , val watchDialRePosition : Int
    , val watchfunctionID: String
    , val watchfunctionName: String
    , val watchModel: String // 设备机型
    , val watchMac: String // 设备地址
    , launchId: String = BuryPointManager.launchId
    , sessionId: String = BuryPointManager.sessionId
) : BaseExtendInfo(launchId, sessionId){

    // Leaves out watchDialRePosition, launchId and sessionId, and joins each name to its value
    // with no separator.
    override fun toString(): String {
        return "DeviceWatchFunctionExtendInfo(area${area} watchfunctionID${watchfunctionID} watchfunctionName${watchfunctionName} watchModel${watchModel} watchMac${watchMac})"
    }
}
