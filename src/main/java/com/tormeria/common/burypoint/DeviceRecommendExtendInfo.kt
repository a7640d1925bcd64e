/*
 * Bundles watch dial fields, connection status and a from code; omitted launch and session IDs
 * default to BuryPointManager's values.
 */
package com.tormeria.common.burypoint

class DeviceRecommendExtendInfo(
    val watchDialRePosition: Int,
    val watchDialReID: String,
    val watchDialReName: String,
    val connectionStatus: Int,
    val from: Int,
    launchId: String = BuryPointManager.launchId,
    sessionId: String = BuryPointManager.sessionId
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Omits position and the base IDs; only from gets an = after its label.
     */
    override fun toString(): String {
        return "DeviceRecommendExtendInfo(watchDialReID" + watchDialReID +
                " watchDialReName" + watchDialReName +
                " connectionStatus" + connectionStatus +
                " from=" + from + ")"
    }
}
