/*
 * Collects startup timings for the splash, login, ad and main stages, each with a cost and a
 * resume cost, plus a total duration and an Int adShowOK.
 */
package com.tormeria.common.burypoint

/**
 * 启动速度上报
 *
 */
class AppStartStabilityExtendInfo (
    var duration: Long,
    var splashCost: Long,
    var splashResumeCost:Long,
    var loginCost: Long?,
    var loginResumeCost:Long?,
    var adCost: Long,
    var adResumeCost: Long,
    var adShowOK: Int,
    var mainCost: Long,
    var mainResumeCost:Long,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {
    /**
     * The two login costs are nullable, so they print as the text null when unset.
     */
    override fun toString(): String {
        return "AppStartStabilityExtendInfo(duration=$duration,splashCost=$splashCost,splashResumeCost=$splashResumeCost,loginCost=$loginCost,loginResumeCost=$loginResumeCost,adCost=$adCost,adResumeCost=$adResumeCost,adShowOk=$adShowOK,mainCost=$mainCost,mainResumeCost=$mainResumeCost,launchId=$launchId,sessionId=$sessionId)"
    }
}
