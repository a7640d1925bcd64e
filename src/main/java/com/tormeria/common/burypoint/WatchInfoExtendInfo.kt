package com.tormeria.common.burypoint

/**
 * In connectionStatus, the foreground codes are the background codes plus six: 1 becomes 7, 2
 * becomes 8, 3 becomes 9.
 */
class WatchInfoExtendInfo(
    val watchinfo: String,//数据不为空 success 为空 fail
    val from: Int,//1 从首页进的 2:从设备进的 3:表盘埋点
    val connectionStatus: Int,//连接状态   0:未连接  1:自动重连(后台)  2:手动连接(后台) 3:断开连接(后台)  7:自动重连(前端) 8:手动连接(前端) 9:断开连接(前端)
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "WatchInfoExtendInfo(from=$from, watchinfo=$watchinfo,connectionStatus=$connectionStatus,launchId=$launchId, sessionId=$sessionId)"
    }
}
