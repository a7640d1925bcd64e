/*
 * Passes the payload's arguments string to the Xmly service after stopping the LLM and sending a
 * fixed device control code. Interrupting stops that service, and the task always reports
 * complete.
 */
package com.tormeria.module.ai.appllm.task

import android.os.SystemClock
import android.text.TextUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
 * 喜马拉雅语音技能
 */
class XmlyTask(payload: JSONObject) : AppLLMTask(payload) {
    private var createTime = 0L


    override suspend fun execute() {
        // A missing or empty arguments string returns before anything is sent. Non-empty text that
        // is not a JSON object throws on the next line.
        if (TextUtils.isEmpty(payload.optString("arguments"))) {
            return
        }
        val args = JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute XmlyTask: $args")
        createTime = SystemClock.elapsedRealtime()

        AppLLM.sendCtrl(buildStop())
        ServiceManager.getDeviceService().sendData(sendDevCtrl(5))
        // The raw string is forwarded; the parsed object is only logged.
        ServiceManager.getXmlyService().handlerAppLLmData(payload.optString("arguments"))


    }

    override fun interrupt(): Boolean {
        LogUtils.i(TAG, "XmlyTask interrupt")
        ServiceManager.getXmlyService().stop()
        return true
    }

    override fun taskComplete(): Boolean {
        return true
    }
}
