// Stand-in for the Ximalaya audio module behind /xmly/api (a vendor content SDK that is not part of this project
// and that no registry serves). Without the SDK there is nothing to open, play or search: each call is let go.
package com.tormeria.module.xmly

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.commponent.module.xmly.XmlyService

@Route(path = "/xmly/api")
class XmlyServiceImpl : XmlyService {

    override fun init(context: Context?) {
    }

    override fun initXmly() {
    }

    override fun checkUserInfo(extendInfo: String) {
    }

    override fun open(extendInfo: String) {
    }

    override fun stop() {
    }

    override fun play(albumId: String, trackId: String) {
    }

    override fun queryKey(keyTxt: String) {
    }

    override fun initSuccess() {
    }

    override fun getIndexPageUrl(): String = ""

    override fun handlerAppLLmData(data: String) {
    }

    override fun jumpParamsUrl(url: String) {
    }
}
