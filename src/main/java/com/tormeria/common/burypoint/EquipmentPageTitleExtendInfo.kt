/*
 * Carries the values of a device page title event; titleName may be null, and expIds and from
 * default to null.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 设备页标题扩展参数
 */
class EquipmentPageTitleExtendInfo(var titleName: String?,var expIds :String?= null,var from :Int?=null, var connectionStatus :Int, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        // Only title, from, expIds and connection status are printed.
        return "EquipmentPageTitleExtendInfo(titleName=$titleName" +
                ",from=$from" +
                ",expIds=$expIds" +
                ",connectionStatus=$connectionStatus)"
    }


}
