/*
 * For devices that support feature 152, handles 0xEA frames whose byte 4 is 0x09, with byte 5
 * choosing the action. Index 1 builds a JSON status with a mode and an optional width and height,
 * and sends it as a map status event. With mode 16, it also tells the device that navigation has
 * ended unless the guide screen is in front. Index 2 raises a navigation end event with no
 * payload.
 */
package com.tormeria.module.device.work.analyzer

import com.blankj.utilcode.util.ActivityUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr
import org.json.JSONObject

class MapNaviAnalyzer : BleOrderAnalyzer {

    private val TAG = "MapNaviAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // This support check runs on every frame, before any length or header check.
        if (!DeviceDao.isSupport(152)) return
        if (datas.size < 6) return

        val type = datas[0]
        val subType = datas[4]

        if (subType != 0x09) return
        if (type != 0xEA) return

        val index = datas[5]
        if (index == 1) {
            if (datas.size < 7) return
            val packageName = datas[6]
            val json = JSONObject()
            // The mode comes from byte 6. Width and height stay at -1 unless the frame has at
            // least 11 entries.
            json.put("mode", packageName)
            json.put("width", -1)
            json.put("height", -1)
            // With mode 16 and a top activity other than MapNaviGuideActivity, a (0, 0, "") status
            // is sent to the device. The status event below is still raised either way.
            if (packageName == 16) {
                LogUtils.i(TAG, "topActivity = ${ActivityUtils.getTopActivity()?.localClassName}")
                val localName = ActivityUtils.getTopActivity()?.localClassName ?: ""
                if (!localName.contains("MapNaviGuideActivity")) {
                    LogUtils.i(TAG, "发送导航结束")
                    ServiceManager.getDeviceService()
                        .sendData(
                            BleOrderManager.getWatchService().sendMapNaviStatus(0, 0, "")
                        )
                }
            }

            if (datas.size >= 11) {
                // Width and height are read from the raw byte array, not the parsed list, as two
                // 2-byte fields at offsets 7 and 9. This relies on bytes lining up with datas,
                // which the size check above tests only on the list.
                val width = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 7, 2))
                val height = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 9, 2))
                json.put("width", width)
                json.put("height", height)
            }

            LogUtils.d(TAG, "receive device map = $json")
            DeviceEventMgr.send(EventType.TYPE_DEVICE_MAP_NAVI_STATUS, 0, json)
            return
        }

        if (index == 2) {
            DeviceEventMgr.send(EventType.TYPE_DEVICE_MAP_NAVI_END)

            return
        }
    }
}
