/*
 * Maps a named command from the model to a device control code. It records a feature-use point,
 * parses the arguments JSON and sends a stop reply. Then it sends one device command chosen by the
 * command string. Unknown commands still get the stop reply, followed by code 65535.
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
 * 设备相机、音乐、音量、录音操作
 */
class DeviceCommandTask(payload: JSONObject) : AppLLMTask(payload) {
    override suspend fun execute() {
        DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.APP_LLM)
        val arguments = JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute DeviceCommandTask: $arguments")
        // getString throws JSONException when command is absent, so execute fails before the stop
        // reply is sent, unlike the optString reads used in the other tasks.
        val command = arguments.getString("command")
        // The stop reply is sent for every command, matched or not, and always before the device
        // command.
        AppLLM.sendCtrl(buildStop())

        // The codes match those CameraTask sends for photo and video (2 and 3) and DeviceCtrlTask
        // sends for volume up and down (9 and 10).
        when (command) {
            "wk_increase_volume" -> {
                //音量+
                ServiceManager.getDeviceService().sendData(sendDevCtrl(9))
            }

            "wk_reduce_volume" -> {
                // 音量-
                ServiceManager.getDeviceService().sendData(sendDevCtrl(10))
            }

            "wk_take_a_picture" -> {
                // 拍照
                ServiceManager.getDeviceService().sendData(sendDevCtrl(2))
            }

            "wk_take_a_video" -> {
                //开始录像
                ServiceManager.getDeviceService().sendData(sendDevCtrl(3))
            }

            "wk_play_music" -> {
                //播放音乐
                ServiceManager.getDeviceService().sendData(sendDevCtrl(5))
            }

            "wk_stop_music" -> {
                //暂停音乐
                ServiceManager.getDeviceService().sendData(sendDevCtrl(6))
            }

            "wk_previous_song" -> {
                //上一首
                ServiceManager.getDeviceService().sendData(sendDevCtrl(7))
            }

            "wk_next_song" -> {
                //下一首
                ServiceManager.getDeviceService().sendData(sendDevCtrl(8))
            }

            "wk_take_a_record" -> {
                //开始录音
                ServiceManager.getDeviceService().sendData(sendDevCtrl(4))
            }

            else -> ServiceManager.getDeviceService().sendData(sendDevCtrl(65535))
        }
    }

    override fun taskComplete(): Boolean {
        return true
    }

    override fun interrupt(): Boolean {
        return true
    }
}
