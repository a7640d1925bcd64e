/*
 * Records total, cache-read and request durations for a view render, plus launch and session ids
 * passed to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

class ViewRenderStabilityExtendInfo(
    var cost: Long,//耗时
    var cacheCost: Long,//读取缓存耗时
    var requestCost: Long,//发起请求耗时
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "ViewRenderStabilityExtendInfo(cost=$cost, cacheCost=$cacheCost, requestCost=$requestCost, launchId=$launchId, sessionId=$sessionId)"
    }
}
