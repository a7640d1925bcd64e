/*
 * Records how long launch-time data preloading took, as a read-only Long, beside the inherited
 * launch and session ids.
 */
package com.tormeria.common.burypoint

/**
 * 应用启动预加载数据埋点
 *
 * */
class AppDataLoadExtendInfo(
    val load_time: Long,
    launchId: String,
    sessionId: String
) :
    BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "AppDataLoadExtendInfo(load_time='$load_time', launchId='$launchId', sessionId='$sessionId')"
    }
}
