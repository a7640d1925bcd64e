/*
 * Describes a sent message; code, msg and type may be null, the rest are required.
 */
package com.tormeria.common.network.entity.wechat

data class SendMsgBean(
    val code: String?,
    val msg: String?,
    val toWxid: String,
    val createTime: Long,
    val msgId: Int,
    val newMsgId: Long,
    val type: Int?
)
