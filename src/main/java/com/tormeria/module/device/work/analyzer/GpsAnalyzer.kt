/*
 * Handles device frames that start with 0xEA and routes them on byte 4 (order) and byte 5 (type).
 * Order 0x1B covers four requests: downloading an ephemeris file, taking a location fix,
 * downloading one of seven offline files, and showing or hiding a loading dialog. Order 0x3E with
 * type 0x01 sends the location back as a formatted string. Each download saves its file in the GPS
 * directory and then calls sendEphemeris, which gives the file to SicheTransferMgr and reports
 * each transfer callback code back to the device. No state is kept between requests, and each
 * location request builds its own LocationManager.
 */
package com.tormeria.module.device.work.analyzer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.location.LocationManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.DownloadMgr
import com.tormeria.common.utils.LocationConverterUtils
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.module.device.trans.SicheTransferMgr

class GpsAnalyzer : BleOrderAnalyzer {

    private val TAG = "GpsAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas.size < 6) return
        if (datas[0] != 0xEA) return

        val order = datas[4]
        val type = datas[5]

        if (order == 0x1B && type == 0x01) {
            LogUtils.i(TAG, "请求星历文件")
            requestEphemeris()
            return
        }

        if (order == 0x1B && type == 0x02) {
            LogUtils.i(TAG, "请求定位")
            requestLocation()
            return
        }

        if (order == 0x1B && type == 0x03) {
            val index = datas[6]
            LogUtils.i(TAG, "请求离线星历文件: $index")
            requestEphemerisOffline(index)
            return
        }

        if (order == 0x1B && type == 0x04) {
            val state = datas[6]
            LogUtils.i(TAG, "同步gps日志当前状态: $state")
            val activity = ActivityUtils.getTopActivity()
            // State 0 shows the dialog on the current top activity, and states 1 and 2 both
            // dismiss it. Any other state leaves the dialog as it is.
            if (state == 0) {
                LoadingDialog.showLoading(activity, "日志开始上传")
            } else if (state == 1) {
                LoadingDialog.dismissLoading()
            } else if (state == 2) {
                LoadingDialog.dismissLoading()
            }
            return
        }

        if (order == 0x3E && type == 0x01) {
            LogUtils.i(TAG, "请求定位 str")
            requestLocationStr()
            return
        }
    }

    private fun requestLocation() {
        // The manager is built with onceLocation off, so fixes could keep arriving. The callback
        // stops it the first time it runs, and the flag below still ensures only one reply goes
        // out.
        val locationManager = LocationManager.Builder().apply { onceLocation = false }.build()
        // Each request has its own flag, cleared by the first fix it delivers, so it sends at most
        // one reply to the device even if the callback fires again.
        var isGet = true
        locationManager.startLocation { it ->
            locationManager.stopLocation()
            LogUtils.i(TAG, "location success")
            if (isGet) {
                isGet = false
                ServiceManager.getDeviceService()
                    .sendData(BleOrderManager.getWatchService().sendLocation(it!!))
            }
        }
    }

    private fun requestLocationStr() {
        val locationManager = LocationManager.Builder().apply { onceLocation = false }.build()
        // Uses the same one-reply flag pattern as requestLocation. Only the payload differs: a
        // coordinate string instead of the location object.
        var isGet = true
        locationManager.startLocation { it ->
            locationManager.stopLocation()
            LogUtils.i(TAG, "location success")
            if (isGet) {
                isGet = false
                // Longitude is passed before latitude. The formatted result is forced non-null
                // before it is sent.
                val value = LocationConverterUtils.formatCoordinate(it.lon, it.lat)
                ServiceManager.getDeviceService()
                    .sendData(BleOrderManager.getWatchService().sendLocationStr(value!!))
            }
        }
    }

    private fun requestEphemeris() {
        // Online and offline downloads use separate file names, agnss.bin and offline.bin, in the
        // same GPS directory. That directory is emptied by the code 3 branch of sendEphemeris.
        val path = AppPath.getGpsDir() + "agnss.bin"
        DownloadMgr.download("https://ephemeris.example/gpsbds", path, object : BaseCallback<Int>() {
            override fun callback(code: Int, t: Int) {
                // Only code 1 moves on to pushing the file. Code -1 is only logged, and any other
                // code is ignored, so a failed download sends nothing to the device.
                if (code == 1) {
                    LogUtils.i(TAG, "requestEphemeris download success")
                    sendEphemeris(path, false)

                } else if (code == -1) {
                    LogUtils.i(TAG, "requestEphemeris download fail")
                }

            }
        })
    }

    private fun requestEphemerisOffline(index: Int) {
        // Byte 6 of the frame picks the file. Indexes 1 to 6 map to their own URL, and any other
        // value, such as 0 or 9, falls through to the seventh.
        val api = when (index) {
            1 -> "https://ephemeris.example/gpsbds_offline_1"
            2 -> "https://ephemeris.example/gpsbds_offline_2"
            3 -> "https://ephemeris.example/gpsbds_offline_3"
            4 -> "https://ephemeris.example/gpsbds_offline_4"
            5 -> "https://ephemeris.example/gpsbds_offline_5"
            6 -> "https://ephemeris.example/gpsbds_offline_6"
            else -> "https://ephemeris.example/gpsbds_offline_7"
        }
        val path = AppPath.getGpsDir() + "offline.bin"
        DownloadMgr.download(api, path, object : BaseCallback<Int>() {
            override fun callback(code: Int, t: Int) {
                if (code == 1) {
                    LogUtils.i(TAG, "requestEphemerisOffline download success")
                    sendEphemeris(path, true)
                } else if (code == -1) {
                    LogUtils.i(TAG, "requestEphemerisOffline download fail")
                }
            }
        })
    }

    private fun sendEphemeris(path: String, isOffline: Boolean) {
        // isOffline is passed both to the transfer and to every state report, so each reply tells
        // the device which kind of file it concerns.
        SicheTransferMgr.startPushEphemeris(path, isOffline, object : BaseCallback<Int>() {
            override fun callback(code: Int, t: Int) {
                // Callback codes map to reply arguments as follows: 0 sends (0, 0), -1 sends (1,
                // 1) and 2 sends (1, 0). Code 3 sends nothing and deletes every file in the GPS
                // directory, which includes both downloaded files.
                if (code == 0) {
                    LogUtils.i(TAG, "sendEphemeris start")
                    ServiceManager.getDeviceService()
                        .sendData(
                            BleOrderManager.getWatchService()
                                .sendEphemerisState(0, 0, isOffline)
                        )
                } else if (code == -1) {
                    LogUtils.i(TAG, "sendEphemeris fail")

                    ServiceManager.getDeviceService()
                        .sendData(
                            BleOrderManager.getWatchService()
                                .sendEphemerisState(1, 1, isOffline)
                        )
                } else if (code == 2) {
                    LogUtils.i(TAG, "sendEphemeris success")

                    ServiceManager.getDeviceService()
                        .sendData(
                            BleOrderManager.getWatchService()
                                .sendEphemerisState(1, 0, isOffline)
                        )
                } else if (code == 3) {
                    //删除文件
                    FileUtils.deleteFilesInDir(AppPath.getGpsDir())
                }
            }
        })
    }
}
