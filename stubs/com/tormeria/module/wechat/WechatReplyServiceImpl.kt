// Stand-in for the WeChat reply module behind /wechat/reply/api, which is not part of this project: the real
// module logs in to a WeChat bridge server and keeps a NATS/WebSocket link to it. That server and its client
// can't be had here, so this provider is never logged in: it keeps no user, opens no link and forwards no
// message, which lets the device code that calls it run on.
package com.tormeria.module.wechat

import android.app.Notification
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.network.entity.wechat.LoginCheckBean
import com.tormeria.commponent.module.device.wechat.WechatReplyService

@Route(path = "/wechat/reply/api")
class WechatReplyServiceImpl : WechatReplyService {

    override fun init(context: Context?) {
    }

    override fun startWechatSocket() {
    }

    override fun logout(isResetQr: Boolean) {
    }

    override fun connectNats() {
    }

    override fun handlerReceiveMsg(name: String, content: String, notification: Notification) {
    }

    override fun getUserCache(): LoginCheckBean? = null

    override fun pairVersion(isWs: Boolean) {
    }

    override fun supportOpus() {
    }
}
