/*
 * Carries the banner id and name, optional expIds and from, and connection status of a device page
 * banner event, plus ids for BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 设备页Banner扩展参数
 */
class EquipmentPageBannerExtendInfo(val bannerID: String,val bannerName: String,val expIds :String?= null,var from :Int?=null, var connectionStatus :Int, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "EquipmentPageBannerExtendInfo(bannerID=$bannerID,bannerName=$bannerName,expIds=$expIds,from=$from,connectionStatus=$connectionStatus, launchId=$launchId, sessionId=$sessionId)"
    }


}
