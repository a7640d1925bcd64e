/*
 * Holds the parameters of a dial store detail page exposure event (dailId, from and connection
 * status), plus the launch and session ids passed to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 新表盘商店详情页曝光
 */
class DialNewDetailExposureInfo(
    val dailId: String,
    val from: Int,
    val connectionStatus: Int,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "DialNewDetailExposureInfo(" +
                "dailId=$dailId"+
                ",from=$from"+
                ",connectionStatus=$connectionStatus" +
                ",launchId=$launchId" +
                ", sessionId=$sessionId" +
                ")"
    }
}
