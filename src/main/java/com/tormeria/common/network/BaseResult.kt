package com.tormeria.common.network

import com.google.gson.annotations.SerializedName

/**
 * 通用请求结果封装类
 * @param msg 提示信息
 * @param code 状态码
 * @param data 具体数据对象
 */
data class BaseResult<T>(
    @SerializedName(value="msg", alternate=["message"])
    val msg: String,
    val code: Int,
    val data: T,
): IBaseResponse<T> {

    override fun code(): Int = code

    override fun data(): T = data

    /**
     * The message is read from either the "msg" or "message" JSON key.
     */
    override fun msg(): String = msg

    /**
     * 成功标识判断
     * code == 200 代表请求成功
     */
    override fun isSuccess(): Boolean = code == 200

    /** Kotlin 属性写法读取 isSuccess() */
    val isSuccess: Boolean
        @JvmName("isSuccessValue") get() = isSuccess()

}
