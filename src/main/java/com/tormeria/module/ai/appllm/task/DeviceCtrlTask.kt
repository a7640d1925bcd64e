/*
 * Handles device queries and volume changes for the device at mac, chosen by actionMode and target
 * in the arguments. A battery query reads cached levels, speaks them through a tts reply and sends
 * a device command. A change or set on volume sends stop, then a volume up or down command by the
 * sign of value. Any other request replies with mode llm and sends code 65535.
 */
package com.tormeria.module.ai.appllm.task

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import org.json.JSONObject

/**
 * 设备电量查询、音量调节
 */
class DeviceCtrlTask(payload: JSONObject, val mac: String) : AppLLMTask(payload) {
    override suspend fun execute() {
        val arguments = JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute DeviceCtrlTask: $arguments")
        val action = arguments.optString("actionMode")
        val target = arguments.optString("target")

        if (action == "query" && target == "battery") {
            // 设备电量查询
            var battery = CacheManager.getInt("battery_$mac")
            val device = DeviceDao.getDevice(mac)
            // For productId 23, if both sides are 0 or missing the result is 0 even when
            // battery_$mac holds a value. Left 80 with right 0 gives 80; left 80 with right 60
            // gives 60.
            if (device != null && device.productId == 23) {
                val l = CacheManager.getInt("battery_left_$mac", 0)
                val r = CacheManager.getInt("battery_right_$mac", 0)
                // 优先右侧电量，其次左侧，都无效时为0
                battery = 0
                if (l > 0) {
                    battery = l
                }
                if (r > 0) {
                    battery = r
                }
            }
            // The number is appended straight after the localized prefix, with no unit or
            // separator added here.
            val ttsText = StringUtils.getString(R.string.glasses2_ai_battery) + battery
            val outObj = JSONObject()
            outObj.put("battery", battery)
            val outStr = outObj.toString()
            AppLLM.sendCtrl(buildTTS(ttsText, outStr))
            ServiceManager.getDeviceService().sendData(sendDevCtrl(15, 1))

        } else if ((action == "change" || action == "set") && target == "volume") {
            // 设备音量+-
            val value = arguments.optInt("value")
            AppLLM.sendCtrl(buildStop())
            if (value > 0) {
                ServiceManager.getDeviceService().sendData(sendDevCtrl(9))
            } else if (value < 0) {
                ServiceManager.getDeviceService().sendData(sendDevCtrl(10))
            }
        } else {
            AppLLM.sendCtrl(buildLLM())
            ServiceManager.getDeviceService().sendData(sendDevCtrl(65535))
        }
    }

    override fun taskComplete(): Boolean {
        return true
    }

    override fun interrupt(): Boolean {
        return true
    }
}
