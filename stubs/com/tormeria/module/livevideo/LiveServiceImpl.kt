// Stand-in for the live-call module behind /livevideo/api, which is not part of this project (an RTC call
// service). With no such module no live call is ever running, so isWorking answers false.
package com.tormeria.module.livevideo

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.commponent.api.LiveService

@Route(path = "/livevideo/api")
class LiveServiceImpl : LiveService {

    override fun init(context: Context?) {
    }

    override fun isWorking(): Boolean = false
}
