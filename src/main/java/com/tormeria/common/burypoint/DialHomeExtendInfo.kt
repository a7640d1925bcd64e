/*
 * Carries a dial home title name plus explicit launch and session ids for BaseExtendInfo.
 */
package com.tormeria.common.burypoint

class DialHomeExtendInfo constructor
(
    val titlename : String,
    launchId: String ,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    override fun toString(): String {
        return "DialHomeExtendInfo(titlename=$titlename, launchId=$launchId, sessionId=$sessionId)"
    }
}
