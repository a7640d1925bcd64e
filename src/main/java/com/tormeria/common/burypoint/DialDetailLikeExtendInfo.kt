/*
 * Carries a like on a dial detail, with dial id, positionID, from and connectionStatus, plus
 * explicit ids.
 */
package com.tormeria.common.burypoint

class DialDetailLikeExtendInfo constructor
( val dailId: String
, val positionID: Int
, val from : Int
, val connectionStatus: Int
, launchId: String
, sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    // Leaves out positionID and from.
    override fun toString(): String {
        return "DialDetailLikeExtendInfo(dailId=$dailId, connectionStatus=$connectionStatus,launchId=$launchId, sessionId=$sessionId)"
    }
}
