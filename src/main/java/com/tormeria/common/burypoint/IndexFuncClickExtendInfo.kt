/*
 * Carries the type, app id and app name of one function-area tile, plus launch and session ids;
 * all three are var, so they can be reassigned after construction.
 */
package com.tormeria.common.burypoint

/**
 * 首页功能区点击事件
 */
class IndexFuncClickExtendInfo(
    var type: String, //类型
    var myAppId: String, //对应序标
    var my_app_name: String, //Name
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {
    override fun toString(): String {
        return "IndexFuncClickExtendInfo(type=$type, myAppId=$myAppId, my_app_name=$my_app_name, launchId=$launchId, sessionId=$sessionId)"
    }
}
