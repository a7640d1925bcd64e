/*
 * Reads a device frame that controls a picture push and drives the transfer service. A frame needs
 * at least 6 values with 0xea at index 0, 0x17 at index 4 and 4 at index 5; RecordingAnalyzer
 * reads datas[5] values 1 and 2 of the same 0xea/0x17 frames. Fields after index 5 are optional
 * and default when the frame is short: function type 0, state -1, image count -1 and an empty
 * path. Only function type 0 is acted on: state 1 starts a push, 0 stops it and 2 pauses it.
 */
package com.tormeria.module.device.work.analyzer

import android.text.TextUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class PictureTransferAnalyzer : BleOrderAnalyzer {
    private val TAG = "PictureTransferAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 6) return
        val type = datas[0]
        val key = datas[4]
        if (key == 0x17 && type == 0xea && datas[5] == 4) {
            val functionType = if (datas.size > 6) {
                datas[6]
            } else {
                0
            }
            val state = if (datas.size > 7) {
                datas[7]
            } else {
                -1
            }
            val imgNum = if (datas.size > 8) {
                datas[8]
            } else {
                -1
            }

            val filePath = if (datas.size > 9) {
                // The path is the raw bytes from index 9 to the end, decoded with Kotlin's default
                // UTF-8.
                val fileData = BleUtil.subBytes(bytes, 9, datas.size - 9)
                String(fileData)
            } else {
                ""
            }
            // At most one leading slash is removed; for example "/a.png" becomes "a.png".
            var imgName = if (filePath.startsWith("/")) {
                filePath.substring(1)
            } else {
                filePath
            }
            LogUtils.i(TAG, "functionType = $functionType ; state = $state ; imgNum = $imgNum ; filePath = $imgName")
            when (functionType) {
                0 -> {
                    when (state) {
                        1 -> {
                            // A start with a missing or negative image count (the default is -1)
                            // or an empty name is dropped before any event is sent.
                            if (imgNum < 0 || TextUtils.isEmpty(imgName)) {
                                return
                            }
                            // The event is posted before the transfer service is set up with the
                            // same count and the name.
                            DeviceEventMgr.send(EventType.TYPE_TRANSFER_PICTURE_INFO, imgNum)
                            ServiceManager.getTransferService().initNaviParams(imgNum, imgName)
                        }

                        0 -> {
                            ServiceManager.getTransferService().stopPushNavi(true)
                        }

                        2 -> {
                            ServiceManager.getTransferService().pausePushNavi()
                        }

                        else -> {

                        }
                    }

                }
            }
        }

    }
}
