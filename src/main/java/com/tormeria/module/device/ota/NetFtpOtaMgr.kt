/*
 * Runs a network FTP firmware update for a device, with the device steering each step through
 * orders sent via the device service. start registers an event listener, unzips the package and
 * sends a start order with the version and total size, then waits up to 30 seconds for the device
 * to reply. A successful reply starts startFTPTransPre, which uploads the unzipped files on an IO
 * coroutine, reports progress to both the callback and the device, then sends an end order and
 * waits again. The installing flag decides whether device events are acted on, and both timeouts
 * share the main-thread handler.
 */
package com.tormeria.module.device.ota

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.ftp.WkFtpClient
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.NumberUtils
import com.tormeria.common.utils.ZipUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

object NetFtpOtaMgr {
    private const val TAG = "NetFtpOtaMgr"

    /**
     * Set true by start and false by callFail, callSuccess and cancel; device events that arrive
     * while it is false only stop the matching timeout.
     */
    @JvmStatic
    var installing: Boolean = false
    /**
     * Receives code 0 on start, 1 with a percent during upload, 2 with 100 on success and -1 with
     * a message on failure, always posted to the main thread.
     */
    var mCallback: BaseCallback<Pair<Int, String>>? = null

    /**
     * Last percent reported, so callProgress skips updates that would repeat it.
     */
    private var progress = 0
    private var scope: CoroutineScope = MainScope()
    /**
     * The archive must unzip into an "ota_file" folder inside the cache; both startUnzip and
     * startFTPTransPre list the files to send from here.
     */
    private val otaFileUnzipDir = AppPath.getFtpOTACache() + "ota_file"
    private var wkFtpClient: WkFtpClient? = null
    private val mHandler = Handler(Looper.getMainLooper())

    private val deviceEventListener = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_NET_FTP_OTA_RESULT -> {
                    // The timeout is removed before installing is checked, so a late reply after a
                    // cancel still stops the timer.
                    mHandler.removeCallbacks(startOrderTimeout)
                    if (installing) {
                        if (code == 0) {
                            startFTPTransPre()
                        } else {
                            callFail("start dev res fail")
                        }
                    }
                }
                EventType.TYPE_NET_FTP_OTA_END_RESULT -> {
                    mHandler.removeCallbacks(endOrderTimeout)
                    if (installing) {
                        if (code == 0) {
                            callSuccess()
                        } else {
                            callFail("start dev res fail")
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Posted by startUnzip with a 30 second delay and removed when the start result arrives or on
     * cancel.
     */
    private val startOrderTimeout: Runnable = Runnable {
        LogUtils.i(TAG, "startOrderTimeout")
        callFail("startOrderTimeout")
    }

    private val endOrderTimeout: Runnable = Runnable {
        LogUtils.i(TAG, "endOrderTimeout")
        callFail("endOrderTimeout")
    }

    /**
     * The callback and the handler clear run in one main-thread post, so they drop both pending
     * timeouts and anything posted after the failure. ftpOTAEnd(1) tells the device the update
     * failed (the success path sends 0), and deleting the cache also removes the unzipped files.
     */
    private fun callFail(msg: String) {
        LogUtils.w(TAG, msg)
        mHandler.post {
            mCallback?.callback(-1, -1 to msg)
            mHandler.removeCallbacksAndMessages(null)
        }
        installing = false
        clearListener()
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().ftpOTAEnd(1))
        FileUtils.delete(AppPath.getFtpOTACache())
    }

    /**
     * The percent covers all files together: value 512 of total 2048 gives 25. Nothing is sent
     * unless the percent changes.
     */
    private fun callProgress(value: Long, total: Long, filesAmount: Int, fileIndex: Int, fileSize: Long, fileValue: Long) {
        val percent = (value * 100.0 / total).toInt()
        if (percent != progress) {
            LogUtils.i(TAG, "callProgress $percent")
            progress = percent
            // 100% is reported only once the device confirms the end of the transfer
            if (progress == 100) {
                // 100 is held back as 99 until callSuccess reports it.
                mHandler.post { mCallback?.callback(1, 99 to "") }
            } else {
                mHandler.post { mCallback?.callback(1, percent to "") }
            }
            // The device gets the same throttled progress, with byte counts cut to Int for the
            // order.
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().ftpOTAProgress(progress, total.toInt(), value.toInt(), filesAmount, fileIndex, fileSize.toInt(), fileValue.toInt()))
        }
    }

    /**
     * No end order is sent here, because this runs in reply to the device's end result.
     */
    private fun callSuccess() {
        LogUtils.i(TAG, "callSuccess")
        installing = false
        mHandler.post { mCallback?.callback(2, 100 to "") }
        clearListener()
        FileUtils.delete(AppPath.getFtpOTACache())
    }

    private var mac = ""
    private var netIp: String = ""

    /**
     * Clearing mCallback first keeps any later post from reaching the caller; disconnecting the
     * FTP client breaks off an upload already under way.
     */
    @JvmStatic
    fun cancel() {
        LogUtils.i(TAG, "cancel")
        mCallback = null
        installing = false
        mHandler.removeCallbacks(startOrderTimeout)
        mHandler.removeCallbacks(endOrderTimeout)
        wkFtpClient?.disconnect()
    }

    @JvmStatic
    private fun clearListener() {
        ServiceManager.getDeviceService().unregisterListener(deviceEventListener)
    }

    /**
     * Strips spaces, square and angle brackets and the CJK title marks: "fw [1].bin" becomes
     * "fw1.bin". Only the names sent to the device change; the files themselves keep their names.
     */
    private fun fixFileName(fileName: String): String {
        return fileName.replace(" ", "")
            .replace("[", "")
            .replace("]", "")
            .replace("<", "")
            .replace(">", "")
            .replace("《", "")
            .replace("》", "")
            .replace("》", "")
    }

    private fun sendFileNames(fileList: List<File>) {
        val names = fileList.map { fixFileName(it.name) }
        val crc = BleUtil.crcFiles(fileList)
        LogUtils.i(TAG, "sendFileNames crc: $crc, names: ${names.joinToString()}")
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().ftpOTAFileList(names, crc))
    }

    /**
     * State is set before the netIp check so callFail can still report through the callback. The
     * listener is registered before the start order so the device's reply cannot be missed.
     */
    @JvmStatic
    fun start(mac: String, netIp: String, file: String, version: String, callback: BaseCallback<Pair<Int, String>>) {
        LogUtils.i(TAG, "start")
        this.mac = mac
        this.netIp = netIp
        this.mCallback = callback
        this.installing = true
        if (TextUtils.isEmpty(netIp)) {
            callFail("startFTPTransPre netIp is empty")
            return
        }
        ServiceManager.getDeviceService()
            .registerListener(deviceEventListener, EventType.TYPE_NET_FTP_OTA_RESULT, EventType.TYPE_NET_FTP_OTA_END_RESULT)

        mHandler.post { mCallback?.callback(0, 0 to "") }

        startUnzip(file, version)
    }

    /**
     * Runs only after the device accepts the start order. The file list is sent before the upload
     * begins, on the same IO coroutine.
     */
    private fun startFTPTransPre() {
        LogUtils.i(TAG, "startFTPTransPre")
        val fileList = FileUtils.listFilesInDir(otaFileUnzipDir)
        val sizeTotal = fileList.sumOf { it.length() }
        scope.launch(Dispatchers.IO) {
            sendFileNames(fileList)
            // Bytes of files already finished. Example: files of 100 and 300 bytes, with 150 bytes
            // of the second sent, give 250 of 400, which is 62%.
            var lastSize = 0L
            var fail = false
            try {
                wkFtpClient = WkFtpClient()
                DevFtpFileMgr.uploadOTAFiles(
                    netIp,
                    wkFtpClient!!,
                    fileList,
                    { state, fileIndex, fileValue, fileSize ->
                        when (state) {
                            -1 -> {
                                // Keeps the end order from being sent after a failed upload.
                                fail = true
                                callFail("startFTPTransPre uploadOTAFiles fail")
                            }
                            else -> {
                                callProgress(lastSize + fileValue, sizeTotal, fileList.size, fileIndex, fileSize, fileValue)
                                if (fileValue == fileSize) {
                                    lastSize += fileValue
                                }
                            }
                        }
                    })
                if (!fail) {
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().ftpOTAEnd(0))

                    // Waits for TYPE_NET_FTP_OTA_END_RESULT, which leads to callSuccess or
                    // callFail.
                    mHandler.postDelayed(endOrderTimeout, 30 * 1000L)
                }
            } catch (e: Exception) {
                callFail("startFTPTransPre Exception: ${e.message}")
            }
        }
    }

    /**
     * Unzips on the caller's thread before the start order is sent.
     */
    private fun startUnzip(file: String, version: String) {
        LogUtils.i(TAG, "startUnzip")
        try {
            ZipUtils.UnZipFolder(file, AppPath.getFtpOTACache())
        } catch (e: Exception) {
            callFail("startUnzip unzip error: ${e.message}")
            return
        }

        val fileList = FileUtils.listFilesInDir(otaFileUnzipDir)

        if (fileList.isEmpty()) {
            callFail("startUnzip fileList is empty")
            return
        } else {
            LogUtils.i(TAG, "startUnzip fileList: ${fileList.map { it.name }}")
        }

        // "3.12" gives 3 and 12, "5" gives 5 and 0, and any part after the second is ignored.
        val split = version.split(".")
        val version1 = NumberUtils.parseInt(split[0])
        val version2 = if (split.size < 2) 0 else NumberUtils.parseInt(split[1])
        val totalSize = fileList.sumOf { it.length() }
        LogUtils.i(TAG, "startUnzip sendOrder version1: $version1, version2: $version2, totalSize: ${totalSize.toInt()},")
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().ftpOTAStart(version1, version2, totalSize.toInt()))

        mHandler.postDelayed(startOrderTimeout, 30 * 1000L)
    }
}
