/*
 * Generic response envelope pairing a ret code and msg with a typed data payload.
 */
package com.tormeria.common.network.entity.wechat

data class GeWechatResult<T>(
    val ret:Int,
    val data:T,
    val msg:String
)
