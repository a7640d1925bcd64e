/*
 * Carries one dial shown under a classification, with its position, source and connection status;
 * every field is non-null and both ids must be passed explicitly.
 */
package com.tormeria.common.burypoint

class DialClassifysExtendInfo constructor
( val ClassifyID: String
, val watchDialReID: String
, val watchDialReName: String
, val watchDialRePosition : Int
, val from : Int
, val connectionStatus: Int
, launchId: String
, sessionId: String
) : BaseExtendInfo(launchId, sessionId){

    // Prints every field, both ids included.
    override fun toString(): String {
        return "DialClassifysExtendInfo(ClassifyID=$ClassifyID, watchDialReID=$watchDialReID, watchDialReName=$watchDialReName" +
                ",watchDialRePosition=$watchDialRePosition,from=$from,connectionStatus=$connectionStatus,launchId=$launchId, sessionId=$sessionId)"
    }
}
