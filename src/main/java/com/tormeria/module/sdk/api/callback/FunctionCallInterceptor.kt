package com.tormeria.module.sdk.api.callback

import org.json.JSONObject

/**
 * 功能调用拦截器接口
 */
interface FunctionCallInterceptor {
    /**
     * 处理功能调用
     * @param funcName 功能名称
     * @param payload 功能参数
     * @return 是否已处理该功能调用
     */
    fun onFunctionCall(funcName: String, payload: JSONObject): Boolean
}
