package com.tormeria.common.network

/**
 * 网络响应统一接口
 */
interface IBaseResponse<T> {
    fun code(): Int
    fun msg(): String
    fun data(): T
    fun isSuccess(): Boolean
}
