/*
 * Tags a benefits event with an Int scene; the launch and session ids default to
 * BuryPointManager's current values when omitted.
 */
package com.tormeria.common.burypoint

/**
 * 权益相关埋点扩展信息
 *
 */
class BenefitsExtendInfo(
    val scene: Int,
    launchId: String = BuryPointManager.launchId,
    sessionId: String = BuryPointManager.sessionId
) :
    BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "BenefitsExtendInfo(scene=$scene, launchId='$launchId', sessionId='$sessionId')"
    }
}
