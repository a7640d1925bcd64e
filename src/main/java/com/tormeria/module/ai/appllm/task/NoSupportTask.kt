/*
 * Answers calls the app cannot handle. It replies with mode llm and {"support":false}, sends
 * device code 65535 with a second argument of 1, then calls AppLLM.funCallEnd.
 */
package com.tormeria.module.ai.appllm.task

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
 * 暂不支持
 */
class NoSupportTask(payload: JSONObject) : AppLLMTask(payload) {
    override suspend fun execute() {
        LogUtils.i(TAG, "execute NoSupportTask")
        AppLLM.sendCtrl(buildLLM())
        ServiceManager.getDeviceService().sendData(sendDevCtrl(65535, 1))
        // 执行要调用的函数指令结束
        AppLLM.funCallEnd()
    }

    override fun taskComplete(): Boolean {
        return true
    }

    override fun interrupt(): Boolean {
        return true
    }
}
