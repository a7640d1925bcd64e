/*
 * Holds one chat message record, with sender, recipient and content each wrapped in a Msg whose
 * string the two getters unwrap.
 */
package com.tormeria.common.network.entity.wechat

/**
 * PushContent alone is both reassignable and nullable.
 */
data class MessageDataBean(
    val MsgId: Long,
    val FromUserName: Msg,
    val ToUserName: Msg,
    val MsgType: Int,
    val Content: Msg,
    val Status: Int,
    val ImgStatus: Int,
    val ImgBuf: ImgBuff,
    val CreateTime: Long,
    val MsgSource: String,
    var PushContent: String?,
    val NewMsgId: Long,
    val MsgSeq: Long

) {
    //发送人
    fun getFromWxId(): String = FromUserName.string

    //接受人
    fun getToWxId(): String = ToUserName.string
}
