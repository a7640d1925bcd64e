/*
 * Turns a device's replies about a network FTP OTA update into app events. analyzeOrder accepts
 * frames of at least 7 values with 0xea at index 0, 0xFF at index 3 and 0x25 at index 4. It routes
 * on datas[5]: 1 is start, 2 is progress, 3 is end and 4 is confirm. Each handler logs the single
 * value at datas[6] and posts it through DeviceEventMgr under its own event type. Other datas[5]
 * values are ignored.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class NetFtpOtaAnalyzer : BleOrderAnalyzer {


    private val TAG = "NetFtpOtaAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        // The size check of at least 7 guarantees that datas[6], read by every handler, exists.
        if (datas.size >= 7 && datas[0] == 0xea && datas[3] == 0xFF && datas[4] == 0x25) {
            when (datas[5]) {

                1 -> {
                    handlerStart(mac, bytes, datas)
                }

                2 -> {
                    handlerProgress(mac, bytes, datas)
                }

                3 -> {
                    handlerEnd(mac, bytes, datas)
                }

                4 -> {
                    handlerConfirm(mac, bytes, datas)
                }
            }
        }
    }

    //确认传输
    private fun handlerConfirm(mac: String, bytes: ByteArray, datas: List<Int>) {
        LogUtils.i(TAG, "网络FTP OTA 设备回复 确认传输")
        val status = datas[6]
        DeviceEventMgr.send(EventType.TYPE_NET_FTP_OTA_CONFIRM, status)
    }

    //OTA 结束
    private fun handlerEnd(mac: String, bytes: ByteArray, datas: List<Int>) {
        val status = datas[6]
        LogUtils.i(TAG, "网络FTP OTA结束 设备回复: $status")
        DeviceEventMgr.send(EventType.TYPE_NET_FTP_OTA_END_RESULT, status)

    }

// OTA 进度
    private fun handlerProgress(mac: String, bytes: ByteArray, datas: List<Int>) {
        // The value is passed on as received, with no range check here.
        val status = datas[6]  // 升级进度
        LogUtils.i(TAG, "FTP 设备回复进度: $status")
        DeviceEventMgr.send(EventType.TYPE_NET_FTP_OTA_PROGRESS, status)
    }

    //OTA 开始
    private fun handlerStart(
        mac: String, bytes: ByteArray, datas: List<Int>
    ) {
        val status = datas[6]
        LogUtils.i(TAG, "网络FTP OTA开始 设备回复: $status")
        // Listeners for the start reply must subscribe to TYPE_NET_FTP_OTA_RESULT.
        DeviceEventMgr.send(EventType.TYPE_NET_FTP_OTA_RESULT, status)
    }
}
