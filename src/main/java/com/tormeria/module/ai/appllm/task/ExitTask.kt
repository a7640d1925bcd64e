/*
 * Handles an exit call by sending device command 13 and then a stop reply to the model. It reads
 * no arguments, and its interrupt and taskComplete just return true.
 */
package com.tormeria.module.ai.appllm.task

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
 * 退出
 */
class ExitTask(payload: JSONObject) : AppLLMTask(payload) {
    override suspend fun execute() {
        LogUtils.i(TAG, "execute ExitTask: $payload")
        ServiceManager.getDeviceService().sendData(sendDevCtrl(13))
        AppLLM.sendCtrl(buildStop())
    }

    override fun taskComplete(): Boolean {
        return true
    }

    override fun interrupt(): Boolean {
        return true
    }
}
