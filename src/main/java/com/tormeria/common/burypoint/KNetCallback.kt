package com.tormeria.common.burypoint

/**
 * 网络请求回调
 */
interface KNetCallback<T> {
    fun onSuccess(data: T?)

    /**
     * @param type 错误类型：TYPE_FAIL 服务器返回失败，TYPE_ERROR 请求异常
     */
    fun onError(type: Int, error: String?)

    companion object {
        const val TYPE_FAIL = 1
        const val TYPE_ERROR = 2
    }
}
