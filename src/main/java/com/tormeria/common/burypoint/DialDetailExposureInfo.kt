/*
 * Carries a dial detail exposure with dial id, payType, from and connectionStatus, plus explicit
 * ids sent to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

class DialDetailExposureInfo constructor
( val dailId: String
, val payType: Int
, val from : Int
, val connectionStatus: Int
, launchId: String
, sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    // Every field appears in the text.
    override fun toString(): String {
        return "DialDetailExposureInfo(dailId=$dailId,payType=$payType,from=$from,connectionStatus=$connectionStatus,launchId=$launchId" +
                ", sessionId=$sessionId)"
    }
}
