/*
 * Identifies a clicked campaign by an integer id and a name, both reassignable, alongside the
 * launch and session ids.
 */
package com.tormeria.common.burypoint

class MineModuleCampaignClickExtentInfo
    (
    var campaignId: Int,
    var campaignName: String,
    launchId: String,
    sessionId: String) : BaseExtendInfo(launchId,sessionId) {
    override fun toString(): String {
        return "MineModuleCampaignClickExtentInfo(campaignId=$campaignId, campaignName=$campaignName, launchId=$launchId, sessionId=$sessionId)"
    }
}
