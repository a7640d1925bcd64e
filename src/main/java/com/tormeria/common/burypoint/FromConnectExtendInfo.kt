/*
 * Carries only the from and connectionStatus codes, plus the launch and session ids passed to
 * BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 来源和是否链接
 */
class FromConnectExtendInfo(val from:Int,val connectionStatus :Int, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "FromConnectExtendInfo(from=$from, connectionStatus=$connectionStatus" +
                ",launchId=$launchId, sessionId=$sessionId)"
    }


}
