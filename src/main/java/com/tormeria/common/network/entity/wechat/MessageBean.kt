/*
 * Groups a message's type name, app id and wxid with an optional Data payload.
 */
package com.tormeria.common.network.entity.wechat

data class MessageBean(
    val TypeName: String,
    val Appid: String,
    val Wxid: String,
    val Data: MessageDataBean?
)
