// Stand-in for the AI energy (pay) module behind /aipay/api, a billing service that is not part of this project.
// It answers unpaid: the user holds and has received no energy, no rule is served, a balance check sends nothing
// to the device, and the purchase tip is a plain dialog.
package com.tormeria.module.aipay

import android.app.Dialog
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.aipay.AiEnergyRule
import com.tormeria.commponent.api.AiPayService

@Route(path = "/aipay/api")
class AiPayServiceImpl : AiPayService {

    override fun init(context: Context?) {
    }

    override suspend fun getUserEnergy(): Int = 0

    override fun getRule(projectId: Int, cb: BaseCallback<AiEnergyRule>) {
        cb.callback(-1, null)
    }

    override fun sendEnergyCheck(projectId: Int, result: Boolean) {
    }

    override fun getEnergyTipDialog(context: Context, tipType: Int, callback: BaseCallback<Int>?): Dialog = Dialog(context)

    override suspend fun getReceivedEnergy(): Int = 0
}
