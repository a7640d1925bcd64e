/*
 * Declares a service looked up through ARouter as an IProvider. It covers starting the socket and
 * NATS connections, logout, handling received notification messages and reading the cached login
 * bean.
 */
package com.tormeria.commponent.module.device.wechat

import android.app.Notification
import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.network.entity.wechat.LoginCheckBean

interface WechatReplyService : IProvider {

    fun startWechatSocket()

    fun logout(isResetQr:Boolean)

    fun connectNats()

    fun handlerReceiveMsg(name:String, content:String, notification: Notification)

    fun getUserCache() : LoginCheckBean?

    fun pairVersion(isWs:Boolean)

    fun supportOpus()
}
