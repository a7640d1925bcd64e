/*
 * Carries a dial detail event with dial id, payType, memberType and connectionStatus; both ids
 * must be passed explicitly.
 */
package com.tormeria.common.burypoint

class DialDetailNewExtendInfo constructor
(
    val dailId: String
, val payType: Int
, val memberType: Int
, val connectionStatus: Int
, launchId: String
, sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    // connectionStatus is not printed.
    override fun toString(): String {
        return "DialDetailNewExtendInfo(dailId=$dailId, payType=$payType,memberType=$memberType" +
                ",launchId=$launchId, sessionId=$sessionId)"
    }
}
