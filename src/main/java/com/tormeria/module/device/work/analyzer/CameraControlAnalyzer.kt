/*
 * Turns camera-control frames (header 0xEA, sub-type 0x15 at index 4) into app events. Type 1
 * builds JSON holding the camera state plus optional width and height, and publishes it as a
 * shake-photo event. Type 2 publishes a camera-switch event with no payload.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

import org.json.JSONObject

class CameraControlAnalyzer : BleOrderAnalyzer {
    private val TAG = "CameraControlAnalyzer"
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas.size >= 6) {
            val intValue = datas[0]
            val childType = datas[4]
            if (childType == 0x15 && intValue == 0xEA) {//包头
                val type = datas[5]
                if (type == 0x01) { // 开关摄像头
                    if (datas.size >= 7) {
                        // Width and height start at -1, and stay there when the frame is shorter
                        // than 11 values.
                        val json = JSONObject().apply {
                            put("state", datas[6])
                            put("width", -1)
                            put("height", -1)
                        }
                        if (datas.size >= 11) {
                            // Width and height are two-byte fields at offsets 7 and 9.
                            val width = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 7, 2))
                            val height = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 9, 2))
                            json.put("width", width)
                            json.put("height", height)
                        }
                        // For example, state 1 with a full frame gives
                        // {"state":1,"width":w,"height":h} as the event payload string.
                        val info = json.toString()
                        LogUtils.d(TAG, "watch shake photo = $info")
                        DeviceEventMgr.send(EventType.TYPE_WATCH_SHAKE_PHOTO, 0, info)
                    }
                } else if (type == 0x02) { // 切换前后摄
                    LogUtils.d(TAG, "switching front and rear cameras")
                    DeviceEventMgr.send(EventType.TYPE_WATCH_SWITCH_CAMERA)
                }
            }
        }
    }
}
