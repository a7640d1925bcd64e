/*
 * Carries a dial detail event with dial id, from and connectionStatus; both ids must be passed
 * explicitly.
 */
package com.tormeria.common.burypoint

class DialDetailExtendInfo constructor
( val dailId: String
, val from : Int
, val connectionStatus: Int
, launchId: String
, sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    // from is not printed.
    override fun toString(): String {
        return "DialDetailExtendInfo(dailId=$dailId, connectionStatus=$connectionStatus,launchId=$launchId, sessionId=$sessionId)"
    }
}
