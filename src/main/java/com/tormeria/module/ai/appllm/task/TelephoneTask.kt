/*
 * Reads operation_type from the payload's JSON arguments string and maps it to a device control
 * code. Answering, rejecting and recording each send their own code. Any other value, including a
 * missing one, sends the LLM control and a fallback code instead. The task reports complete at
 * once and is always interruptible.
 */
package com.tormeria.module.ai.appllm.task

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
 * 电话相关
 */

class TelephoneTask(payload: JSONObject) : AppLLMTask(payload) {

    override suspend fun execute() {
        // optString gives an empty string when arguments is absent, and JSONObject then throws a
        // JSONException before anything is sent.
        val args= JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute TelephoneTask: ${args}")

        var operationType=args.optString("operation_type")

        AppLLM.sendCtrl(buildStop())

        // The stop control above has already been sent, whichever branch runs.
        when(operationType){

            "answer_call"->{
                ServiceManager.getDeviceService().sendData(sendDevCtrl(11))
            }

            "reject_call"->{
                ServiceManager.getDeviceService().sendData(sendDevCtrl(12))
            }

            "start_recording"->{
                ServiceManager.getDeviceService().sendData(sendDevCtrl(4))
            }

            else->{
                AppLLM.sendCtrl(buildLLM())
                ServiceManager.getDeviceService().sendData(sendDevCtrl(65535))
            }
        }



    }

    override fun interrupt(): Boolean {
        return true
    }


    override fun taskComplete(): Boolean {
        return true
    }

}
