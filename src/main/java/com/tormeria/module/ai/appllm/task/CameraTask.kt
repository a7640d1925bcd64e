/*
 * Handles a camera call: it reads media_type from the arguments JSON string, sends a stop reply,
 * then sends the photo or video device command.
 */
package com.tormeria.module.ai.appllm.task

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
 * 相机拍摄(拍照/录像)
 */
class CameraTask(payload: JSONObject) : AppLLMTask(payload) {
    override suspend fun execute() {
        // JSONObject(String) throws on a missing or malformed arguments string, since optString
        // gives an empty string.
        val arguments = JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute CameraTask: $arguments")
        val type = arguments.optString("media_type")
        AppLLM.sendCtrl(buildStop())

        // Any other media_type sends no device command, but the stop reply has already gone out.
        if (type == "photo") {
            ServiceManager.getDeviceService().sendData(sendDevCtrl(2))
        } else if (type == "video") {
            ServiceManager.getDeviceService().sendData(sendDevCtrl(3))
        }
    }

    override fun taskComplete(): Boolean {
        return true
    }

    override fun interrupt(): Boolean {
        return true
    }
}
