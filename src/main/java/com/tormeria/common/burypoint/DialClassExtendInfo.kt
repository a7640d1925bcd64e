/*
 * Carries a classification event whose ClassifyID, ClassifyName, expIds and from may be null;
 * expIds, from and connectionStatus are var, so callers can change them after construction.
 */
package com.tormeria.common.burypoint

class DialClassExtendInfo constructor
( val ClassifyID: String?
, val ClassifyName: String?
, var expIds: String?
, var from: Int?
, var connectionStatus: Int
, launchId: String
, sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    // expIds and from are not printed.
    override fun toString(): String {
        return "DialClassExtendInfo(ClassifyID=$ClassifyID, ClassifyName=$ClassifyName, connectionStatus=$connectionStatus" +
                ",launchId=$launchId, sessionId=$sessionId)"
    }
}
