package com.tormeria.module.device.work.analyzer

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

/**
 * Handles replies and device-initiated frames arriving over BLE for one connected device. Each
 * handler turns a frame into a log line, an event sent through DeviceEventMgr, a call on the
 * glasses AI service, or a screen navigation.
 */
class GlassesAnalyzer : BleOrderAnalyzer {
    private val TAG = "GlassesAnalyzer"

    /**
     * bytes and datas describe the same frame. Handlers read single values from datas and slice
     * text out of bytes at the same indices, so index 6 is the first payload value in both.
     * Exceptions from handlers without a try or runCatching around them reach the caller.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        // A frame is handled only if it starts with 0xea and holds at least six values. Index 4
        // selects the group (0x33, 0x34, 0x37 or 0x41) and index 5 selects the command inside it.
        // Any other pair is ignored without logging.
        if (datas[0] == 0xea && datas.size >= 6) {
            val type = datas[4]
            val cmd = datas[5]
            when {
                type == 0x33 && cmd == 0x01 -> {
                    // 设置wifi 回复    0x33 01
                    handlerSetWifiResult(mac, bytes, datas)
                }
                type == 0x33 && cmd == 0x02 -> {
                    // 删除wifi 回复    0x33 02
                    handlerDelWifiResult(mac, bytes, datas)
                }
                type == 0x33 && cmd == 0x03 -> {
                    // wifi状态 回复    0x33 03
                    // 后面跟着ssid和pwd
                    // 数量 + ssid + 数量 + pwd
                    try {
                        handlerWifiState(mac, bytes, datas)
                    } catch (exception: Exception) {
                        LogUtils.e(TAG, "handlerWifiState error: ", exception)
                    }
                }
                type == 0x33 && cmd == 0x04 -> {
                    // 开热点 回复    0x33 04
                    // 后面跟着ssid和pwd
                    // 数量 + ssid + 数量 + pwd
                    runCatching {
                        handlerOpenHotspotResult(mac, bytes, datas)
                    }.onFailure { exception ->
                        LogUtils.e(TAG, "handlerOpenHotspotResult error: ", exception)
                    }
                }
                type == 0x33 && cmd == 0x05 -> {
                    // 关闭热点 回复    0x33 05
                    handlerCloseHotspotResult(mac, bytes, datas)
                }
                type == 0x34 && cmd == 0x05 -> {
                    // 文件数量更新 ：类型 + 数量    0x34 05
                    handlerFileUpdate(mac, bytes, datas)
                }
                type == 0x34 && cmd == 0x06 -> {
                    // 设备发起导航      0x34 06
                    // :长度 + 目的地
                    handlerNav(mac, bytes, datas)
                }
                type == 0x34 && cmd == 0x08 -> {
                    // 音乐下载/删除状态 0x34 08
                    // 类型（0下载， 1删除）+ 状态（0开始， 1结束）+ 结果（0成功 1失败）
                    handlerMusicState(mac, bytes, datas)
                }
                type == 0x37 && cmd == 0x02 -> {
                    // 主动发起引导模式 按键
                    handlerGuideKey(mac, bytes, datas)
                }
                // runCatching here keeps the result and never reads it. A failure in this handler
                // is therefore dropped without a log line, unlike the two hotspot and Wi-Fi state
                // branches above.
                type == 0x33 && cmd == 0x09 -> {
                    // 设备扫描 wifi 数量返回
                    runCatching {
                        handlerScanWifiNum(mac, bytes, datas)
                    }
                }
                type == 0x33 && cmd == 0x0a -> {
                    // 设备扫描 wifi 返回
                    runCatching {
                        handlerScanWifi(mac, bytes, datas)
                    }
                }
                type == 0x33 && cmd == 0x0F -> {
                    // 开启 WifiP2p 返回
                    runCatching {
                        handlerOpenWifiP2p(mac, bytes, datas)
                    }
                }
                // This size guard and the two below make sure index 6 exists before it is read
                // inline.
                type == 0x33 && cmd == 0x10 && datas.size > 6 -> {
                    // 关闭 WifiP2p 返回
                    val state = datas[6]
                    val key = if (state == 0) "成功" else "失败"
                    LogUtils.i(TAG, "设备返回 关闭 Wifi p2p $key")
                }
                type == 0x41 && cmd == 0x01 && datas.size > 6 -> {
                    // 设备录音开启 或 结束
                    val state = datas[6]
                    // Only 1 is logged as start and every other value as end, but the raw state is
                    // what the event carries.
                    val key = if (state == 1) "开启" else "结束"
                    LogUtils.i(TAG, "设备录音 $key")
                    DeviceEventMgr.send(EventType.TYPE_AUDIO_RECORD, state)
                }
                type == 0x34 && cmd == 0x10 && datas.size > 6 -> {
                    // 自动关机
                    val time = datas[6]
                    LogUtils.i(TAG, "自动关机时间: $time")
                    DeviceEventMgr.send(EventType.AUTO_SHUTDOWN_DURATION, time)
                    ServiceManager.getGlassesAiService().setAutoShutdown(mac, time)
                }
            }
        }
    }

    private fun handlerMusicState(mac: String, bytes: ByteArray, datas: List<Int>) {
        // The three payload values at indices 6 to 8 need a frame of at least 9 values. The word
        // mapping (0 or anything else) is used only for the log. The event value is the type, and
        // status and result travel raw in the bundle.
        if (datas.size < 9) return
        val type = datas[6]
        val state = datas[7] // 0 开始 1 结束
        val result = datas[8]  // 0 成功  1 失败
        val typeStr = if (type == 0) "下载" else "删除"
        val stateStr = if (state == 0) "开始" else "结束"
        val resultStr = if (result == 0) "成功" else "失败"
        LogUtils.i(TAG, "设备回复 ${typeStr}音乐$stateStr$resultStr")
        val bundle = bundleOf("status" to state, "result" to result)
        DeviceEventMgr.send(EventType.TYPE_GLASSES_MUSIC_STATE, type, bundle)
    }

    private fun handlerGuideKey(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 8) return
        val keyId = datas[6]
        val touchModel = datas[7]
        LogUtils.i(TAG, "设备发起发送引导模式按键 keyId: $keyId, touchModel: $touchModel")
        DeviceEventMgr.send(EventType.TYPE_GLASSES_GUIDE_KEY, keyId, touchModel)
    }

    /**
     * Forwards the raw status byte together with the device mac, so listeners can tell which
     * device answered.
     */
    private fun handlerSetWifiResult(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 7) return
        val state = datas[6]
        LogUtils.i(TAG, "设置wifi结果 state: $state")
        DeviceEventMgr.send(EventType.TYPE_GLASSES_SET_WIFI_RESULT, state, mac)
    }

    private fun handlerDelWifiResult(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 7) return
        val state = datas[6]
        LogUtils.i(TAG, "删除wifi结果 state: $state")
    }

    /**
     * On a nonzero state, the event carries an empty bundle and nothing more is parsed. On
     * success, the payload is length-prefixed text. For example, datas[7]=3 gives an SSID in bytes
     * 8..10, datas[11] is the password length, and the password starts at 12.
     */
    private fun handlerOpenHotspotResult(mac: String, bytes: ByteArray, datas: List<Int>) {
        val state = datas[6]
        if (state != 0) {
            DeviceEventMgr.send(EventType.TYPE_GLASSES_HOTSPOT_OPEN, state, bundleOf())
            return
        }
        var index = 7
        val ssidSize = datas[index++]
        var ssid = ""
        if (ssidSize != 0) {
            // String(ByteArray) in Kotlin decodes as UTF-8. A zero length leaves the field as an
            // empty string and skips the slice.
            ssid = String(BleUtil.subBytes(bytes, index, ssidSize))
            // Advancing by the SSID length puts index on the password length byte. The index++ on
            // the next read then moves it onto the password itself.
            index += ssidSize
        }
        val pwdSize = datas[index++]
        var pwd = ""
        if (pwdSize != 0) {
            pwd = String(BleUtil.subBytes(bytes, index, pwdSize))
        }
        LogUtils.i(TAG, "开启WIFI AP 结果 state: $state, ssid: $ssid")
        DeviceEventMgr.send(EventType.TYPE_GLASSES_HOTSPOT_OPEN, state, bundleOf(
            "mac" to mac,
            "ssid" to ssid,
            "pwd" to pwd
        ))
    }

    private fun handlerCloseHotspotResult(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 7) return
        val state = datas[6]
        LogUtils.i(TAG, "关闭热点结果 state: $state")
    }

    private fun handlerFileUpdate(mac: String, bytes: ByteArray, datas: List<Int>) {
        // The count is four bytes starting at offset 7, so bytes must hold at least 11 entries (7
        // + 4). The category byte at index 6 becomes the event value, with mac and count in the
        // bundle.
        if (datas.size < 7 || bytes.size < 11) return
        val type = datas[6]
        val value = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 7, 4))
        LogUtils.i(TAG, "收到文件数量更新 type:$type, value: $value")
        DeviceEventMgr.send(EventType.TYPE_GLASSES_DATA_UPDATE, type, bundleOf(
            "mac" to mac,
            "value" to value
        ))
    }

    private fun handlerNav(mac: String, bytes: ByteArray, datas: List<Int>) {
        // datas[6] is the destination length, and the frame must contain it entirely. For example,
        // a length of 5 needs at least 12 bytes.
        if (datas.size < 7 || 7 + datas[6] > bytes.size) return
        // Foreground state is only logged and does not change which screen opens.
        val isForeground = AppUtils.isAppForeground()
        val targetSize = datas[6]
        val target = if (targetSize == 0) {
            ""
        } else {
            String(BleUtil.subBytes(bytes, 7, targetSize))
        }
        LogUtils.i(TAG, "设备发起导航 $target isForeground: $isForeground")
        val topActivity = ActivityUtils.getTopActivity()

        // If there is no top activity, the device's request is dropped and no screen is opened.
        topActivity?.let {
            if (!TextUtils.isEmpty(target)) {
                Navigator.start(it, "/glasses/nav", bundleOf("target" to target))
            } else {
                Navigator.start(it, "/glasses/navplan")
                ServiceManager.getGlassesAiService()?.sendNavSuccess()
            }
        }
    }

    private fun handlerWifiState(mac: String, bytes: ByteArray, datas: List<Int>) {
        // State 0 means the device has no Wi-Fi. The stored entry for this mac is removed, and the
        // event carries only the mac. Any other state is followed by the same SSID and password
        // layout as the hotspot reply.
        val state = datas[6]
        if (state == 0) {
            ServiceManager.getGlassesAiService()?.removeWifi(mac)
            DeviceEventMgr.send(EventType.TYPE_GLASSES_WIFI_STATE, state, bundleOf(
                "mac" to mac,
            ))
            LogUtils.i(TAG, "收到wifi状态 state: $state")
            return
        }
        var index = 7
        val ssidSize = datas[index++]
        var ssid = ""
        if (ssidSize != 0) {
            ssid = String(BleUtil.subBytes(bytes, index, ssidSize))
            index += ssidSize
        }
        val pwdSize = datas[index++]
        var pwd = ""
        if (pwdSize != 0) {
            pwd = String(BleUtil.subBytes(bytes, index, pwdSize))
        }
        LogUtils.i(TAG, "收到wifi状态 state: $state, ssid: $ssid")
        // The decoded credentials are saved per mac before the event goes out, so listeners
        // reacting to the event can already find them in the service.
        ServiceManager.getGlassesAiService()?.saveWifi(mac, ssid, pwd)
        DeviceEventMgr.send(EventType.TYPE_GLASSES_WIFI_STATE, state, bundleOf(
            "mac" to mac,
            "ssid" to ssid,
            "pwd" to pwd,
        ))
    }

    /**
     * 处理设备扫描 wifi 返回的消息
     */
    private fun handlerScanWifi(mac: String, bytes: ByteArray, datas: List<Int>) {
        // Layout: index 6 is the list position, 7 is RSSI, 8 is security (1 means secured), and 9
        // is a size byte. The SSID is taken from byte 10 to the end of the frame, not limited by
        // that size byte.
        if (datas.size < 11) return
        val index = datas[6]
        val rssi = datas[7]
        val isSecurity = datas[8]
        val datSize = datas[9]
        val ssid = String(BleUtil.subBytes(bytes, 10, bytes.size - 10))
        LogUtils.i(TAG, "收到设备扫描 wifi index: $index, rssi: $rssi, security: ${isSecurity == 1}, ssid:$ssid")
        DeviceEventMgr.send(EventType.TYPE_GLASSES_SCAN_WIFI, 1, bundleOf(
            "index" to index,
            "ssid" to ssid,
            "security" to (isSecurity == 1),
            "rssi" to rssi,
        ))
    }

    /**
     * Only logs the count. No event is sent, so listeners learn about entries solely from the
     * per-network 0x0a frames.
     */
    private fun handlerScanWifiNum(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 7) return
        val num = datas[6]
        LogUtils.i(TAG, "收到设备扫描 wifi num: $num")
    }

    /**
     * On result 0, datas[7] gives the text length and the text starts at byte 8. The event then
     * carries 0 and that string. Any other result sends 1 with no payload.
     */
    private fun handlerOpenWifiP2p(mac: String, bytes: ByteArray, datas: List<Int>) {
        val result = datas[6]
        if (result == 0) {
            val hotspot = String(BleUtil.subBytes(bytes, 8, datas[7]))
            LogUtils.i(TAG, "设备返回 打开 Wifi p2p 成功: $hotspot")
            DeviceEventMgr.send(EventType.TYPE_GLASSES_OPEN_WIFI_P2P, 0, hotspot)
        } else {
            LogUtils.i(TAG, "设备返回 打开 Wifi p2p 失败")
            DeviceEventMgr.send(EventType.TYPE_GLASSES_OPEN_WIFI_P2P, 1)
        }
    }

}
