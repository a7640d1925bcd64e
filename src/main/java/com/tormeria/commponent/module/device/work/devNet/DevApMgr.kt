/*
 * Drives a phone-to-device Wi-Fi link. start asks the device over BLE to open its hotspot, waits
 * up to 10 seconds for the reply, then joins that network and reports progress to every registered
 * callback. State moves from idle to connecting to connected. A failure, a timeout, stop or a lost
 * connection returns it to idle, sends the hotspot-off command and releases the process network
 * binding. File transfer and video preview each set a flag, and closing one tears the link down
 * only when neither is still set.
 */
package com.tormeria.commponent.module.device.work.devNet

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.WifiUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object DevApMgr {
    private const val TAG = "DevApMgr"
    private const val STATUS_IDLE = 0
    private const val STATUS_CONNECT_ING = 1
    private const val STATUS_CONNECTED = 2
    /**
     * Current link state. Hotspot replies are acted on only while it is STATUS_CONNECT_ING.
     */
    private var connectStatus = STATUS_IDLE
    /**
     * Main-looper handler, used only to post and cancel the reply timeout.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set by startFile and cleared by closeFile, stop and disconnect. While it is true, close()
     * keeps the link up.
     */
    @Volatile
    private var fileFlag = false

    @Volatile
    private var showVideoFlag = false
    /**
     * Keyed by a caller-supplied tag, so registering again with the same tag replaces the earlier
     * callback.
     */
    private var callbacks: ConcurrentHashMap<Any, OnApCallback> = ConcurrentHashMap<Any, OnApCallback>()

    private val bleCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_GLASSES_HOTSPOT_OPEN) {
                // Replies outside a pending attempt, for example after a timeout or stop, are
                // dropped so they cannot start a Wi-Fi join.
                if (connectStatus != STATUS_CONNECT_ING) {
                    LogUtils.i(TAG, "openDeviceWifi reply ignored, no attempt pending")
                    return
                }
                // The timeout is cancelled before either outcome is handled, so it cannot call
                // connectFail a second time.
                handler.removeCallbacks(orderTimeout)
                if (code == 0) {
                    // On success the data is read as a Bundle with ssid and pwd. A missing key
                    // becomes an empty string.
                    val bundle = data as Bundle
                    val ssid = bundle.getString("ssid") ?: ""
                    val pwd = bundle.getString("pwd") ?: ""
                    LogUtils.i(TAG, "openDeviceWifi success ssid: $ssid")
                    callbacks.forEach { (_, u) ->
                        u.onOpenSuccess()
                    }
                    // onOpenSuccess is reported before the join, so callbacks see the open first
                    // and then a connect success or failure.
                    connectWifi(ssid, pwd)
                } else {
                    LogUtils.i(TAG, "openDeviceWifi fail")
                    connectFail()
                }
            }
        }
    }

    /**
     * Runs on first access to the object. The listener is not removed anywhere in this object.
     */
    init {
        ServiceManager.getDeviceService().registerListener(bleCallback, EventType.TYPE_GLASSES_HOTSPOT_OPEN);
    }

    private val orderTimeout = Runnable {
        LogUtils.i(TAG, "openDeviceWifi timeout")
        connectFail()
    }

    interface OnApCallback {
        fun onOpenSuccess()
        fun onConnectSuccess()
        fun onConnectFail()
        fun onClose()
    }

    @JvmStatic
    fun registerCallback(tag: Any, callback: OnApCallback) {
        callbacks[tag] = callback
    }

    @JvmStatic
    fun unregister(tag: Any) {
        callbacks.remove(tag)
    }

    @JvmStatic
    fun start() {
        LogUtils.i(TAG, "start")
        // When already connected, start only replays onConnectSuccess and sends no command.
        if (connectStatus == STATUS_CONNECTED) {
            LogUtils.i(TAG, "start connected")
            callbacks.forEach { (_, u) ->
                u.onConnectSuccess()
            }
            return
        }
        openDevWifi()
        // A delay of 1000 * 10 ms gives the hotspot reply a 10 second window before connectFail
        // runs.
        handler.postDelayed(orderTimeout, 1000 * 10)
        connectStatus = STATUS_CONNECT_ING
    }

    @JvmStatic
    fun stop() {
        LogUtils.i(TAG, "stop")
        handler.removeCallbacks(orderTimeout)
        fileFlag = false
        showVideoFlag = false
        // onClose is sent only if a link was pending or up. From idle, stop still sends the
        // hotspot-off command.
        when (connectStatus) {
            STATUS_CONNECTED, STATUS_CONNECT_ING -> {
                callbacks.forEach { (_, u) ->
                    u.onClose()
                }
            }

            else -> {

            }
        }
        connectStatus = STATUS_IDLE;
        closeWifi()
    }

    fun closeFile() {
        LogUtils.i(TAG, "closeFile")
        fileFlag = false
        close()
    }

    fun closePreview() {
        LogUtils.i(TAG, "closePreview")
        showVideoFlag = false
        close()
    }

    fun startFile() {
        LogUtils.i(TAG, "startFile")
        fileFlag = true
    }

    fun startPreview() {
        LogUtils.i(TAG, "startPreview")
        showVideoFlag = true
    }

    /**
     * Shared tail of closeFile and closePreview. For example, with file and preview both active,
     * closing the file keeps the link, and a later closePreview stops it.
     */
    private fun close() {
        LogUtils.i(TAG, "close")
        if (showVideoFlag || fileFlag) {
            return
        }
        stop()
    }

    private fun connectWifi(ssid: String, pwd: String) {
        LogUtils.i(TAG, "connectWifi")
        // The same result callback treats false as a failed join while connecting and as a
        // disconnect when already connected, based on connectStatus.
        WifiUtils.connectWifi(ssid, pwd) {
            if (it) {
                LogUtils.i(TAG, "connectWifi success")
                connectStatus = STATUS_CONNECTED
                callbacks.forEach { (_, u) ->
                    u.onConnectSuccess()
                }
            } else {
                when (connectStatus) {
                    STATUS_CONNECT_ING -> {
                        LogUtils.i(TAG, "connectWifi fail")
                        connectFail()
                    }
                    // A lost connection clears both usage flags and reports onClose, not
                    // onConnectFail.
                    STATUS_CONNECTED -> {
                        LogUtils.i(TAG, "disconnect")
                        fileFlag = false
                        showVideoFlag = false
                        connectStatus = STATUS_IDLE;
                        closeWifi()
                        callbacks.forEach { (_, u) ->
                            u.onClose()
                        }
                    }
                    else -> {

                    }
                }

            }
        }
    }

    /**
     * The state is set to idle before callbacks are notified, so a callback that calls start again
     * begins a new attempt.
     */
    private fun connectFail() {
        LogUtils.i(TAG, "connectFail")
        connectStatus = STATUS_IDLE;
        closeWifi()
        callbacks.forEach { (_, u) ->
            u.onConnectFail()
        }
    }

    private fun closeWifi() {
        LogUtils.i(TAG, "closeWifi")
        // Sends the hotspot-off command over BLE, then drops the process's network binding. Both
        // also happen from stop.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchWifiAP(false))
        WifiUtils.cancelBindProcessToNetwork()
    }

    /**
     * Only sends the command. The reply arrives later through bleCallback as a hotspot-open event.
     */
    private fun openDevWifi() {
        LogUtils.i(TAG, "openDevWifi")
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchWifiAP(true))
    }
}
