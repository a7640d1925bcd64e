/*
 * Handles the take-photo instruction from the app LLM. It records a feature-use point, sends the
 * stop control to AppLLM, then sends one fixed device control code. It reports complete at once
 * and can always be interrupted.
 */
package com.tormeria.module.ai.appllm.task

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
* 立即拍摄相关，takePhoto
*/

class TakePhotoTask(payload: JSONObject) : AppLLMTask(payload) {

    override suspend fun execute() {
        LogUtils.i(TAG, "execute TakePhotoTask")
        DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.APP_LLM)
        // The stop control goes out before the device command, the same order the other tasks in
        // this package use.
        AppLLM.sendCtrl(buildStop())
        ServiceManager.getDeviceService().sendData(sendDevCtrl(2))
    }

    override fun interrupt(): Boolean {
        return true
    }

    override fun taskComplete(): Boolean {
        return true
    }

}
