/*
 * Manages one camera device over the network as a singleton. start sends a UDP Wi-Fi switch
 * command over BLE, takes a Wi-Fi lock, connects using the MAC with its colons removed, and arms a
 * 10 s connect timeout on the main-thread handler. The connection listener reports state to every
 * registered video callback and opens a 1280x720 H264 preview 100 ms after connecting. Each
 * unpacked frame is sent to the callbacks and re-arms a 10 s frame timeout. One pending snapshot
 * request is held in imgCallback; the next decoded frame completes it, or it fails after 5 s.
 */
package com.tormeria.commponent.module.device.work.devNet

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cameramodel.CameraOptions
import cameramodel.CameraSource
import cameramodel.CodecType
import cameramodel.ConnectOptions
import cameramodel.ConnectionType
import cameramodel.DecodedFrame
import cameramodel.DeviceMode
import cameramodel.Rotation
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.WifiUtils
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.listener.ConnectionListener
import app.listener.VideoListener
import cameradelegate.SmartCameraDelegate

/**
 * @description:设备网络管理
 */
object DevSocketMgr {

    /**
     * Status codes passed as the first argument to video and snapshot callbacks; snapshot success
     * uses 0, which none of these constants take.
     */
    const val STATE_DISCONNECT = -1
    const val STATE_CONNECTED = 1
    const val STATE_FRAME = 2

    const val STATE_CONNECT_TIMEOUT = -2
    const val STATE_FRAME_TIMEOUT = -3
    private const val TAG = "DevSocketMgr"
    /**
     * The timeouts are posted to this handler, so removeCallbacks must use this same instance to
     * cancel them.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isConnect = false
    /**
     * Created on first use; every connect, search and preview call goes through this one delegate.
     */
    private val bkSmartCameraDelegate: SmartCameraDelegate by lazy {
        SmartCameraDelegate(BaseApplication.getContext())
    }

    /**
     * Keyed by caller tag, so registering again with the same tag replaces the earlier callback
     * instead of adding a second one.
     */
    private val videoCallbacks = ConcurrentHashMap<Any, BaseCallback<in ByteArray>>()

    /**
     * imgCallback and isGetImg together form the pending snapshot request; imgCallback is cleared
     * only through takeImgCallback, so each request is answered at most once.
     */
    @Volatile
    private var imgCallback: BaseCallback<String>? = null
    @Volatile
    private var isGetImg = false

    /**
     * Cached device address, where empty means unknown and makes getDeviceIp search; set by
     * onConnected and by both searches.
     */
    @Volatile
    private var deviceIp = ""

    /**
     * Follows the preview state reported by onVideoPreviewState and is reset by closeVideo.
     */
    private var isOpenCamera = false

    // 设备连接超时任务
    private val connectTimeout = Runnable {
        // Runs 10 s after start unless onConnected, onDisconnected or stop removes it first. It releases
        // the Wi-Fi lock taken in start.
        LogUtils.i(TAG, "connect timeout")
        isConnect = false
        handler.post {
            videoCallbacks.forEach { (_, callback) ->
                callback.callback(STATE_CONNECT_TIMEOUT, null)
            }
        }
        WifiUtils.stopWifiLock()
    }

    /**
     * Fails a pending snapshot with STATE_DISCONNECT when no decoded frame arrived within 5 s of
     * getCurrentImg.
     */
    private val getImgTimeout = Runnable {
        LogUtils.i(TAG, "get img timeout")
        isGetImg = false
        takeImgCallback()?.callback(STATE_DISCONNECT, null)
    }

    /**
     * Reads and clears the pending callback under a lock, so a timeout, a new request and an
     * arriving frame cannot all deliver to the same caller.
     */
    private fun takeImgCallback(): BaseCallback<String>? = synchronized(this) {
        imgCallback.also { imgCallback = null }
    }

    /**
     * Fires after 10 s without an unpacked frame; it only notifies callbacks and clears isConnect,
     * without disconnecting the delegate.
     */
    private val frameTimeout = Runnable {
        LogUtils.i(TAG, "frameTimeout")
        handler.post {
            videoCallbacks.forEach { (_, callback) ->
                callback.callback(STATE_FRAME_TIMEOUT, null)
            }
        }
        isConnect = false
    }

    private val connectCallback = object : ConnectionListener {

        override fun onConnected(ip: String) {
            LogUtils.i(TAG, "onConnected: $ip")
            isConnect = true
            deviceIp = ip
            // Cancelling the connect timeout keeps it from reporting failure after a successful
            // connection.
            handler.removeCallbacks(connectTimeout)
            handler.post {
                videoCallbacks.forEach { (_, callback) ->
                    callback.callback(STATE_CONNECTED, null)
                }
            }
            // The preview is opened 100 ms later on the handler, not directly inside the listener.
            handler.postDelayed({
                openVideo()
            }, 100)
            // The Wi-Fi lock taken by start is released on both connection outcomes.
            WifiUtils.stopWifiLock()
        }

        override fun onDisconnected() {
            LogUtils.i(TAG, "onDisconnected")
            isConnect = false
            handler.removeCallbacks(connectTimeout)
            handler.post {
                videoCallbacks.forEach { (_, callback) ->
                    callback.callback(STATE_DISCONNECT, null)
                }
            }
            WifiUtils.stopWifiLock()
        }
    }

    private val cameraCallback = object : VideoListener {
        override fun onError(code: Int) {
            LogUtils.i(TAG, "onError: $code")
        }

        override fun onReceiveFrame(result: DecodedFrame) {
            // Only the first decoded frame after getCurrentImg is saved; clearing the flag first
            // makes later frames skip this path.
            if (isGetImg) {
                isGetImg = false
                handler.removeCallbacks(getImgTimeout)
                val callback = takeImgCallback() ?: return
                val path = ImageUtils.saveBitMapPng(
                    result.image(),
                    "ir_${System.currentTimeMillis()}.png"
                )
                // Success is reported as 0 with the saved path; a null path is reported as
                // STATE_DISCONNECT.
                callback.callback(if (path == null) STATE_DISCONNECT else 0, path)
            }
        }

        override fun onReceiveFrameUnpackedBadData(
            frameData: ByteArray,
            cameraFormat: CodecType
        ) {

        }

        // Frames are delivered on the listener's thread, not posted to the handler, and each one
        // pushes the frame timeout back another 10 s.
        override fun onReceiveFrameUnpackedData(frameData: ByteArray, cameraFormat: CodecType) {
            LogUtils.i(TAG, "onReceiveFrameUnpackedData")
            videoCallbacks.forEach { (_, callback) ->
                callback.callback(STATE_FRAME, frameData)
            }
            handler.removeCallbacks(frameTimeout)
            handler.postDelayed(frameTimeout, 10 * 1000)
        }

        override fun onVideoPreviewState(videoPreviewOn: Boolean) {
            LogUtils.i(TAG, "onVideoPreviewState: $videoPreviewOn")
            isOpenCamera = videoPreviewOn
        }

    }

    private fun disConnect() {
        LogUtils.i(TAG, "disConnect")
        bkSmartCameraDelegate.disconnect()
    }

    /**
     * Station mode over TCP with a 10 s timeout; connectCallback receives the outcome.
     */
    private fun p2pConnect(sn: String) {
        LogUtils.i(TAG, "p2pConnect: $sn")
        val connectOptions = ConnectOptions.Builder()
            .mode(DeviceMode.STATION)
            .connectionType(ConnectionType.TCP)
            .listener(connectCallback)
            .timeout(10)
            .build()
        bkSmartCameraDelegate.setConnectOptions(connectOptions)
        bkSmartCameraDelegate.connect(sn)
    }

    /**
     * Cancels the frame timeout so a closed preview is not later reported as STATE_FRAME_TIMEOUT.
     */
    fun closeVideo() {
        LogUtils.i(TAG, "closeVideo")
        isOpenCamera = false
        handler.removeCallbacks(frameTimeout)
        bkSmartCameraDelegate.closePreview()
    }

    /**
     * A new request first fails any still pending one with STATE_DISCONNECT, then arms a 5 s
     * timeout.
     */
    fun getCurrentImg(callback: BaseCallback<String>) {
        LogUtils.i(TAG, "getCurrentImg")
        handler.removeCallbacks(getImgTimeout)
        takeImgCallback()?.callback(STATE_DISCONNECT, null)
        imgCallback = callback
        isGetImg = true
        handler.postDelayed(getImgTimeout, 5 * 1000)
    }

    /**
     * Returns the cached address if known; otherwise it searches by the MAC without colons, so
     * "AA:BB:CC" is searched as "AABBCC", caches the result and holds the Wi-Fi lock until the
     * search answers.
     */
    suspend fun getDeviceIp(mac: String) = suspendCoroutine<String> { result ->
        if (TextUtils.isEmpty(deviceIp)) {
            WifiUtils.startWifiLock()
            bkSmartCameraDelegate.searchDevice(mac.replace(":", "")) {
                deviceIp = it
                result.resume(deviceIp)
                WifiUtils.stopWifiLock()
            }
        } else {
            result.resume(deviceIp)
        }
    }

    /**
     * Always searches, after sending the UDP Wi-Fi switch command over BLE, and overwrites the
     * cached address with the result.
     */
    suspend fun getDeviceIpNotCache(mac: String) = suspendCoroutine<String> { result ->
        LogUtils.i(TAG, "getDeviceIpNotCache: ${mac.replace(":", "")}")
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().switchWifiUdp(true))
        WifiUtils.startWifiLock()
        bkSmartCameraDelegate.searchDevice(mac.replace(":", "")) {
            WifiUtils.stopWifiLock()
            deviceIp = it
            result.resume(it)
        }
    }

    fun openVideo() {
        LogUtils.i(TAG, "openVideo")
        val cameraOptions = CameraOptions.Builder()
            .source(CameraSource.DVP)
            .rotation(Rotation.ROTATE_0)
            .codec(CodecType.H264)
            .width(1280)
            .height(720)
            .listener(cameraCallback)
            .build()
        bkSmartCameraDelegate.setCameraOptions(cameraOptions)
        bkSmartCameraDelegate.startPreview()
    }

    fun registerVideoCallback(tag: Any, callback: BaseCallback<in ByteArray>) {
        videoCallbacks[tag] = callback
    }

    fun start(mac: String) {
        LogUtils.i(TAG, "start")
        WifiUtils.startWifiLock()
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().switchWifiUdp(true))
        p2pConnect(mac.replace(":", ""))
        // Armed after the connect call; onConnected, onDisconnected or stop removes it.
        handler.postDelayed(connectTimeout, 10 * 1000)
    }

    /**
     * Notifies every callback with STATE_DISCONNECT on the calling thread; callbacks stay
     * registered until unregister removes them.
     */
    fun stop() {
        LogUtils.i(TAG, "stop")
        handler.removeCallbacks(connectTimeout)
        disConnect()
        closeVideo()
        videoCallbacks.forEach { (_, callback) ->
            callback.callback(STATE_DISCONNECT, null)
        }
        WifiUtils.stopWifiLock()
    }

    fun switchFunction() {
        LogUtils.i(TAG, "switchFunction isConnect: $isConnect")
        // After a connect or frame timeout isConnect is false, so nothing is torn down here.
        if (isConnect) {
            stop()
        }
    }

    fun unregister(tag: Any) {
        videoCallbacks.remove(tag)
    }


}
