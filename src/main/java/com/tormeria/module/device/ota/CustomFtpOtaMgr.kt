/*
 * Runs a device firmware update as a chain of handshakes: unzip the package, announce version and
 * total size, send the file names with a CRC, push the resource and code files, then send an end
 * command. Each stage posts a timeout Runnable on the main-thread handler, and the matching device
 * event removes it and starts the next stage. The caller hears about the outcome through mCallback
 * with codes 0 (started), 1 (progress), 2 (done) and -1 (failed), each posted to the main thread.
 * The installing flag, the cache folder and the registered listener are shared by all stages and
 * reset by callSuccess, callFail and cancel.
 */
package com.tormeria.module.device.ota

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.NumberUtils
import com.tormeria.common.utils.ZipUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.device.work.fileTrans.FileTransferMgr
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CustomFtpOtaMgr {
	private val TAG = "CustomFtpOtaMgr"

	/**
	 * The Pair carries a percent and a text; callSuccess sends 100 and callFail sends -1. Setting
	 * it to null in cancel turns callbacks that are already queued into no-ops.
	 */
	var mCallback: BaseCallback<Pair<Int, String>>? = null
	/**
	 * Gates the RESULT and END_RESULT handlers, so those events are ignored after cancel or
	 * failure; the CONFIRM and PROGRESS handlers do not check it.
	 */
	@JvmStatic
	var installing: Boolean = //正在安装
		false

	@JvmStatic
	fun cancel() {
		LogUtils.i(TAG, "cancel")
		mCallback = null
		installing = false
		clearListener()
		// Drops every pending timeout and queued callback post, so no timeout can fire callFail
		// after a cancel.
		mHandler.removeCallbacksAndMessages(null)
	}

	@JvmStatic
	fun start(file: String, version: String, callback: BaseCallback<Pair<Int, String>>) {
		LogUtils.i(TAG, "start")
		mCallback = callback

		installing = true
		// Registration happens before startUnzip sends the start order, so the device's reply has
		// a listener waiting for it.
		ServiceManager.getDeviceService().registerListener(
			deviceEventListener,
			EventType.TYPE_NET_FTP_OTA_RESULT,
			EventType.TYPE_NET_FTP_OTA_CONFIRM,
			EventType.TYPE_NET_FTP_OTA_END_RESULT,
			EventType.TYPE_NET_FTP_OTA_PROGRESS
		)
		mHandler.post {
			mCallback?.callback(0, Pair(0, ""))
		}
		startUnzip(file, version)
	}

	@JvmStatic
	private fun clearListener() {
		ServiceManager.getDeviceService().unregisterListener(deviceEventListener)
	}

	private fun startUnzip(file: String, version: String) {
		LogUtils.i(TAG, "startUnzip")
		try {
			ZipUtils.UnZipFolder(file, AppPath.getCustomFtpOTACache())
		} catch (e: Exception) {
			callFail("startUnzip unzip error: ${e.message}")
			return
		}

		val fileList = FileUtils.listFilesInDir(AppPath.getCustomFtpOTACache())
		if (fileList.isEmpty()) {
			callFail("startUnzip fileList is empty")
			return
		}
		// The package is rejected unless it contains a .fot file, and this check runs before
		// anything is sent to the device.
		fileList.firstOrNull { it.name.endsWith(".fot", true) }
			?: run {
				callFail("fileList is not fotFile")
				return
			}

		LogUtils.i(TAG, "startUnzip fileList: ${fileList.map { it.name }}")

		// For example, "3.12" gives version1 3 and version2 12, while "5" gives 5 and 0.
		val split = version.split(".")
		val version1 = NumberUtils.parseInt(split[0])
		var version2 = 0
		if (split.size >= 2) {
			version2 = NumberUtils.parseInt(split[1])
		}
		// Adds up the byte lengths of every extracted file, e.g. 1000 + 2500 = 3500.
		val totalSize = fileList.sumOf { it.length() }.toInt()
		LogUtils.i(TAG, "startUnzip sendOrder version1: $version1, version2: $version2, totalSize: $totalSize,")
		ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().ftpOTAStart(version1, version2, totalSize))
		// The TYPE_NET_FTP_OTA_RESULT event removes this timeout.
		mHandler.postDelayed(startOrderTimeout, 30 * 1000)
	}

	private fun sendFileNames() {
		LogUtils.i(TAG, "sendFileNames")
		val fileList = FileUtils.listFilesInDir(AppPath.getCustomFtpOTACache())
		val fileNames = fileList.map { it.name }
		// The CRC covers the same file list whose names are sent alongside it.
		val fileCrc = BleUtil.crcFiles(fileList)
		LogUtils.i(TAG, "sendFileNames crc: $fileCrc, names: ${fileNames.joinToString()}")
		ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().ftpOTAFileList(fileNames, fileCrc))
		// The TYPE_NET_FTP_OTA_CONFIRM event removes this timeout.
		mHandler.postDelayed(confirmOrderTimeout, 10 * 1000)
	}

	private fun sendFile() {
		LogUtils.i(TAG, "sendFile")
		val fileList = FileUtils.listFilesInDir(AppPath.getCustomFtpOTACache())
		// Each sendFtpFile suspends until the transfer reports back. The .bin resource file, if
		// present, is sent first, and the .fot code file follows only after it succeeds.
		scope.launch(Dispatchers.IO) {
			//发送资源文件
			fileList.firstOrNull { it.name.endsWith(".bin", true) }?.let { file ->
				val res = sendFtpFile(file.path, "ota_resources")
				if (!res) {
					callFail("send resFile fail")
					return@launch
				}
			}
			//发送code文件
			fileList.firstOrNull { it.name.endsWith(".fot", true) }?.let { file ->
				val res = sendFtpFile(file.path, "ota_code")
				if (res) {
					// The timeout is posted before the end command goes out, so a fast END_RESULT
					// reply still finds it and removes it.
					mHandler.postDelayed(endOrderTimeout, 30 * 1000)
					ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().ftpOTAEnd(0))
				} else {
					callFail("send fotFile fail")
				}
			} ?: run {
				callFail("send not fot file")
			}
		}
	}

	@Volatile
	private var tranCallback: Continuation<Boolean>? = null
	private suspend fun sendFtpFile(filePath: String, otaType: String): Boolean {
		return suspendCoroutine {
			tranCallback = it
			FileTransferMgr.startPushFile(filePath, otaType, callback)
		}
	}

	/**
	 * Code -1 resumes the transfer with false and code 2 with true; any other code is ignored.
	 * Clearing tranCallback afterwards prevents a second resume.
	 */
	private val callback: BaseCallback<Int> = object : BaseCallback<Int>() {
		override fun callback(code: Int, t: Int) {
			when (code) {
				-1 -> {
					tranCallback?.resumeWith(Result.success(false))
					tranCallback = null
				}

				2 -> {
					tranCallback?.resumeWith(Result.success(true))
					tranCallback = null
				}
			}
		}
	}

	//开始升级命令下发是否有confirm
	private val startOrderTimeout = Runnable {
		LogUtils.i(TAG, "startOrderTimeout")
		callFail("startOrderTimeout")
	}

	//文件名是否confirm
	private val confirmOrderTimeout = Runnable {
		LogUtils.i(TAG, "confirmOrderTimeout")
		callFail("confirmOrderTimeout")
	}

	//结束升级命令
	private val endOrderTimeout = Runnable {
		LogUtils.i(TAG, "endOrderTimeout")
		callFail("endOrderTimeout")
	}

	private fun callSuccess() {
		LogUtils.i(TAG, "callSuccess")
		installing = false
		mHandler.post {
			mCallback?.callback(2, Pair(100, ""))
		}
		clearListener()
		FileUtils.delete(AppPath.getCustomFtpOTACache())
	}

	/**
	 * Also tells the device to end the update with status 1. Pending timeouts are removed inside
	 * the post, after the failure callback has run.
	 */
	private fun callFail(msg: String) {
		LogUtils.w(TAG, msg)
		mHandler.post {
			mCallback?.callback(-1, Pair(-1, ""))
			mHandler.removeCallbacksAndMessages(null)
		}

		installing = false
		clearListener()
		ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().ftpOTAEnd(1))
		FileUtils.delete(AppPath.getCustomFtpOTACache())
	}

	private val deviceEventListener = object : OnEventListener {
		override fun onEvent(type: EventType, code: Int, msg: Any?) {
			when (type) {
				EventType.TYPE_NET_FTP_OTA_RESULT -> {
					// The start timeout is removed even when installing is already false.
					mHandler.removeCallbacks(startOrderTimeout)
					if (installing) {
						if (code == 0) {
							sendFileNames()
						} else {
							callFail("start dev res fail")
						}
					}
				}

				EventType.TYPE_NET_FTP_OTA_CONFIRM -> {
					mHandler.removeCallbacks(confirmOrderTimeout)
					if (code == 1) {
						sendFile()
					} else {
						callFail("start fileName fail")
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

				EventType.TYPE_NET_FTP_OTA_PROGRESS -> {
					LogUtils.i(TAG, "receive progress: $code")
					mHandler.post {
						mCallback?.callback(1, Pair(code, ""))
					}
				}

				else -> {}
			}
		}
	}

	private var scope = MainScope()
	private val mHandler = Handler(Looper.getMainLooper())
}
