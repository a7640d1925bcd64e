/*
 * Carries classifyID and the watchDialRe id, name and position for a device page dial event; all
 * of these are nullable.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 设备页表盘扩展参数
 */
class EquipmentPageWatchExtendInfo(var classifyID: String?, var watchDialReID: String?, var watchDialReName: String?, var watchDialRePosition: Int?, var expIds :String?= null,var from :Int?=null, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        // Launch and session ids are not included in the string.
        return "EquipmentPageWatchExtendInfo(classifyID=$classifyID,watchDialReID=$watchDialReID, watchDialReName=$watchDialReName, watchDialRePosition=$watchDialRePosition,expIds=$expIds,from=$from)"
    }


}
