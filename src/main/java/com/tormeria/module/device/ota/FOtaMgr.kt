/*
 * Runs a firmware-over-the-air session for a connected device by linking a DeviceConnection engine
 * to the app's BLE service. start resets the shared state, registers deviceEventListener, builds
 * the engine and sends the start order. When the device's push response arrives and the device
 * info reports OTA mode, a notify channel is opened, and its success calls reallyStart to load the
 * file into the engine. Packets the engine emits go out through sendCallback, and device
 * notifications are fed back to the engine through mNotify. Progress and outcome reach mCallback
 * on the main thread with codes 0 for start, 1 for progress, 2 for done and -1 for failure.
 */
package com.tormeria.module.device.ota

import android.os.Handler
import android.os.Looper
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceInfoDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.utils.FileUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.ble.BleOrderModel
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.device.lib.BleManager
import com.tormeria.module.device.lib.callback.BleNotifyCallback
import com.tormeria.module.device.lib.exception.BleException
import com.tormeria.module.device.work.auto.AutoConnect
import device.connection.DeviceConnection
import logging.LogHook

object FOtaMgr {

    private const val TAG = "FOtaMgr"
    /**
     * Engine for the current session; start replaces it on every call, and it is null before the
     * first call.
     */
    private var abOta: DeviceConnection? = null
    /**
     * Posting through the main looper keeps every mCallback call on the UI thread, whichever
     * thread the engine or BLE layer reports from.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Last value reported in state 2; start resets it to 0 so progress callbacks fire only when
     * the value rises.
     */
    private var progress = 0
    private var filePath = ""

    /**
     * True from start until fail or transfer completion clears it.
     */
    @JvmStatic
    var installing = false

    /**
     * The Pair holds progress and a message; both the code and the Pair's first value are -1 on
     * failure.
     */
    var mCallback: BaseCallback<Pair<Int, String>>? = null

    // Route the OTA library's log output through LogUtils
    init {
        LogHook.setLogger { level, tag, msg, throwable ->
            LogUtils.i(TAG, "$tag $msg")
        }
    }

    private val deviceEventListener = OnEventListener { type, code, data ->
        if (type == EventType.TYPE_DEVICE_STATE) {
            if (code == DeviceState.STATE_NO_CONNECTION) {
                AutoConnect.getInstance().addScanCount()
            }
            // After a reconnect, only devices whose stored OTA type is 2 are checked; a missing
            // device info model does nothing.
            if (code == DeviceState.STATE_CONNECTED) {
                val lastDeviceMac = DeviceDao.getLastDeviceMac()!!
                if (DeviceLocalSupports.getOtaType(lastDeviceMac) == 2) {
                    DeviceInfoDao.getDeviceInfoModel(lastDeviceMac)?.let {
                        if (!it.analyzeByte11().isOta()) {
                            fail("设备返回非ota状态")
                        } else {
                            val order = BleOrderManager.getWatchService().startZkOta();
                            ServiceManager.getDeviceService().sendData(order)
                        }
                    }
                }
            }
        } else if (type == EventType.TYPE_DEVICE_WRITE) {
            // A write confirmation whose data matches the order label used in sendCallback calls
            // abOta.restart, which ties the engine's next step to the completed write.
            if ("中科FOTA数据" == data) {
                abOta?.restart()
            }
        } else if (type == EventType.TYPE_PUSH_RESP) {
            // A code of zero continues only if the device is already in OTA mode; otherwise the
            // STATE_CONNECTED branch picks the session up after the device reconnects.
            if (code != 0) {
                fail("设备回复不允许推送 code: $code")
            } else {
                val deviceInfoModel = DeviceInfoDao.getDeviceInfoModel(DeviceDao.getLastDeviceMac())
                if (deviceInfoModel?.analyzeByte11()?.isOta() == true) {
                    startNotify()
                } else {
                    LogUtils.i(TAG, "设备非OTA状态 等待进入OTA模式重连")
                }
            }
        }
    }

    private val eventListener = object : DeviceConnection.ConnectionListener {
        override fun onStatusChanged(state: Int, value: Int) {
            // State 2 reports progress, 5 is completion and 7 is failure; the other states are
            // only logged.
            when (state) {
                0 -> {
                    LogUtils.i(TAG, "OTA 准备完成")
                }
                1 -> {
                    LogUtils.i(TAG, "OTA 开始")
                }
                2 -> {
                    // Example: values 10, 10, 12 give callbacks for 10 and 12 only; progress is
                    // overwritten even when the value drops.
                    if (value > progress) {
                        LogUtils.i(TAG, "progress = $value")
                        mHandler.post { mCallback?.callback(1, Pair(value, "")) }
                    }
                    progress = value
                }
                3 -> {
                    LogUtils.i(TAG, "OTA 暂停")
                }
                4 -> {
                    LogUtils.i(TAG, "OTA 继续")
                }
                5 -> {
                    LogUtils.i(TAG, "OTA 传输完成")
                    // Completion does the same cleanup as fail but reports code 2 with 100.
                    installing = false
                    mHandler.post { mCallback?.callback(2, Pair(100, "")) }
                    clearListener()
                    AutoConnect.getInstance().addScanCount()
                }
                6 -> {
                    LogUtils.i(TAG, "OTA 结束")
                }
                7 -> {
                    fail("ota status fail code: $value")
                }
            }
        }

        override fun onReceiveVersion(version: Int) {
            LogUtils.i(TAG, "onReceiveVersion version: $version")
        }

        override fun onReceiveChannel(isLeft: Boolean) {
        }

        override fun onReceiveTwsInfo(tws: Boolean, twsConnected: Boolean) {
        }
    }

    /**
     * Each packet the engine produces is sent as an order carrying the label that
     * deviceEventListener matches on write confirmation.
     */
    private val sendCallback = object : DeviceConnection.DataListener {
        override fun onData(data: ByteArray?) {
            ServiceManager.getDeviceService().sendData(
                BleOrderModel(
                    "中科FOTA数据",
                    data!!,
                    false
                )
            )
        }
    }

    /**
     * Success starts the transfer, failure ends the session, and each notification payload is
     * passed to the engine.
     */
    private val mNotify = object : BleNotifyCallback() {
        override fun onNotifySuccess(mac: String) {
            LogUtils.i(TAG, "onNotifySuccess start OTA")
            reallyStart()
        }

        override fun onNotifyFailure(mac: String, e: BleException) {
            LogUtils.i(TAG, "onNotifyFailure")
            fail("notify fail")
        }

        override fun onCharacteristicChanged(data: ByteArray) {
            abOta?.sendData(data)
        }
    }

    @JvmStatic
    fun clearListener() {
        ServiceManager.getDeviceService().unregisterListener(deviceEventListener)
    }

    /**
     * Common failure path; abOta is left as it is.
     */
    private fun fail(msg: String) {
        LogUtils.w(TAG, msg)
        mHandler.post { mCallback?.callback(-1, Pair(-1, msg)) }
        installing = false
        clearListener()
    }

    /**
     * Sends the start order; the device's push response drives the next step.
     */
    private fun preStart() {
        val order = BleOrderManager.getWatchService().startZkOta();
            ServiceManager.getDeviceService().sendData(order)
        AutoConnect.getInstance().addScanCount()
    }

    private fun reallyStart() {
        LogUtils.i(TAG, "reallyStart")
        // The engine is paused, given the whole file as one packet, then restarted.
        abOta?.pause()
        try {
            // An unreadable file fails the session and skips restart.
            abOta?.sendPacket(FileUtils.fileToByte(filePath))
        } catch (e: Exception) {
            fail("start fileToByte error: ${e.message}")
            return
        }
        abOta?.restart()
    }

    @JvmStatic
    fun start(file: String, callback: BaseCallback<Pair<Int, String>>) {
        LogUtils.i(TAG, "start")
        mCallback = callback
        filePath = file
        installing = true
        progress = 0
        ServiceManager.getDeviceService().registerListener(
            deviceEventListener,
            EventType.TYPE_DEVICE_WRITE,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_PUSH_RESP
        )
        abOta = DeviceConnection()
        abOta!!.setStatusListener(eventListener)
        abOta!!.setDataListener(sendCallback)
        mHandler.post { mCallback?.callback(0, Pair(0, "")) }
        preStart()
    }

    private fun startNotify() {
        LogUtils.i(TAG, "startNotify")
        // Fails right away when BleManager has no connected device.
        val bleDevice = BleManager.getInstance().connectedDevice
        if (bleDevice == null) {
            fail("openFileTransNotify device is null")
            return
        }
        // Subscribes to a fixed pair of service and characteristic UUIDs; mNotify handles the
        // result.
        BleManager.getInstance().notify(
            bleDevice,
            "0000ff12-0000-1000-8000-00805f9b34fb",
            "0000ff14-0000-1000-8000-00805f9b34fb",
            mNotify
        )
    }


}
