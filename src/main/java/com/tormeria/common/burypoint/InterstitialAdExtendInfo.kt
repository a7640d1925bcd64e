/*
 * Records an ad platform, placement id, extra text and integer source type, each reassignable,
 * together with the launch and session ids.
 */
package com.tormeria.common.burypoint

class InterstitialAdExtendInfo(var plat: String, var placementId: String, var extras: String, var sourcetype:Int,launchId: String,sessionId: String) :
    BaseExtendInfo(launchId,sessionId){
    override fun toString(): String {
        return "InterstitialAdExtendInfo(plat=$plat, placementId=$placementId,sourcetype=$sourcetype,launchId=$launchId, sessionId=$sessionId)"
    }

}
