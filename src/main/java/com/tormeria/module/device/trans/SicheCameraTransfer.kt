/*
 * Sends a camera picture to the current watch through a bound watch-face service, reporting
 * progress as integer codes to a caller's callback. startTransfer starts and binds the service on
 * its first use. onServiceConnected then installs a listener and connects to the current device's
 * MAC, with a 15-second timeout. Once the link reports success, the watch is told camera preview
 * is on and a device-state listener is registered. A later startTransfer converts the given path
 * and sends it, and onFileSend reports the outcome and clears state. connectState and
 * transferState share the same three constants, and stopTransfer and stopService tear the session
 * down.
 */
package com.tormeria.module.device.trans

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import com.lordanix.watchfacelibrary.OnWFListener
import com.lordanix.watchfacelibrary.LordanixWFService
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.FileUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.lang.ref.WeakReference

object SicheCameraTransfer {
    private val TAG = SicheCameraTransfer::class.java.simpleName

    /**
     * Replaced on every startTransfer and always invoked through mHandler. It receives 0 when a
     * send begins, 2 with 100 on success, -1 on failure, and 3 after each connection report and
     * after each outcome.
     */
    private var mCallback: BaseCallback<Int>? = null

    /**
     * For connectState, TRANSFERRING means connecting and STOP means connected. For transferState,
     * TRANSFERRING means a send is in flight and STOP means a stop was requested or a send failed.
     */
    private const val STATE_TRANSFER_NONE = 0
    private const val STATE_TRANSFERRING = 1
    private const val STATE_TRANSFER_STOP = 2

    private var connectState = STATE_TRANSFER_NONE
    private var transferState = STATE_TRANSFER_NONE
    private var onWFListener: OnWFListener? = null

    private var mBinder: LordanixWFService.WFBinder? = null
    private var mActivityWeakReference: WeakReference<Activity>? = null
    private var transferImgNum = 4
    private var transferFilePath = ""
    /**
     * Set only when startTransfer runs while connected. startSendFile refuses to run while it is
     * empty, and stopTransfer clears it.
     */
    private var covertFilePath = ""

    /**
     * Main-looper handler. Callbacks posted here reach the caller on the main thread even when
     * raised from an IO coroutine, and it also holds the connect timeout.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private val mListener = TransferListener()

    private var mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            LogUtils.e(TAG, "onServiceConnected")
            // Assumes the bound service hands back a WFBinder; any other binder type throws here.
            mBinder = service as LordanixWFService.WFBinder
            mBinder?.let {
                val wfService = it.service
                if (wfService != null) {
                    onWFListener = object : OnWFListener {
                        override fun onConnectionState(state: Int) {
                            // Every connection report cancels the 15-second timer, so a late
                            // timeout cannot reset connectState after the outcome is known.
                            mHandler.removeCallbacks(mConnectDeviceRunnable)
                            LogUtils.e(TAG, "onConnectionState = $state")
                            // A cleared or dead binder ends the session instead of acting on a
                            // stale service.
                            if (mBinder == null || mBinder?.isBinderAlive == false) {
                                LogUtils.i(TAG, "mBinder is ${mBinder == null} or isBinderAlive = ${mBinder?.isBinderAlive}")
                                stopTransfer()
                                return
                            }
                            // A repeated success while already connected is ignored, so the
                            // preview command and the listener registration are not sent twice.
                            if (state == BluetoothGatt.GATT_SUCCESS && connectState == STATE_TRANSFER_STOP) {
                                LogUtils.d(TAG, "device is connected")
                                return
                            }

                            LogUtils.d(TAG, "transferState = $transferState")
                            // GATT_SUCCESS marks the link as connected (STOP). Any other status
                            // gives NONE, so the next startTransfer calls startConnectDevice
                            // again.
                            connectState = if (state == BluetoothGatt.GATT_SUCCESS) STATE_TRANSFER_STOP else STATE_TRANSFER_NONE
                            // A stop requested while connecting only marks transferState, because
                            // stopTransfer skips stopService during TRANSFERRING. The stop is
                            // completed here once the outcome arrives.
                            if (transferState == STATE_TRANSFER_STOP) {
                                LogUtils.d(TAG, "start stop transfer")
                                stopTransfer()
                                return
                            }
                            if (connectState == STATE_TRANSFER_STOP) {
                                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendCameraPreviewState(true))
                                ServiceManager.getDeviceService().registerListener(mListener, EventType.TYPE_DEVICE_STATE)
                            }
                            // No file is sent on connect; the next startTransfer, now finding
                            // connectState STOP, does that.
                            mHandler.post {
                                mCallback?.callback(3, 0)
                            }
                            // Clears the mark so the guard in startSendFile lets the next send
                            // through.
                            transferState = STATE_TRANSFER_NONE
                        }

                        override fun onFileSend(state: Int) {
                            val success = state == BluetoothGatt.GATT_SUCCESS
                            LogUtils.d(TAG, "onFileSend = $success")
                            if (mBinder == null || mBinder?.isBinderAlive == false) {
                                LogUtils.i(TAG, "mBinder is null or isBinderAlive")
                                stopTransfer()
                                return
                            }
                            if (success) {
                                onSuccess()
                            } else {
                                // Marking STOP makes onClear call stopTransfer, so a failed send
                                // drops the link. After a success, transferState is still
                                // TRANSFERRING and the link stays up, unless onStopTransfer marked
                                // STOP during the send.
                                transferState = STATE_TRANSFER_STOP
                                onFail()
                            }
                        }
                    }
                    // The listener is set before connecting so the first connection report is not
                    // missed.
                    wfService.setOnWFListener(onWFListener)
                    startConnectDevice()
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogUtils.e(TAG, "onServiceDisconnected = $name")
            stopTransfer()
        }

        override fun onBindingDied(name: ComponentName) {
            super.onBindingDied(name)
            LogUtils.e(TAG, "onBindingDied = $name")
        }

        override fun onNullBinding(name: ComponentName) {
            super.onNullBinding(name)
            LogUtils.e(TAG, "onNullBinding = $name")
        }
    }

    /**
     * If 15000 ms pass with no connection report, connectState falls back to NONE. The next
     * startTransfer then retries the connect instead of waiting on "connecting".
     */
    private val mConnectDeviceRunnable = Runnable {
        LogUtils.d(TAG, "connectDevice timeout")
        connectState = STATE_TRANSFER_NONE
    }

    private fun onClear() {
        // Removes an entry under the app's OTA cache after every outcome.
        FileUtils.delete(AppPath.getAppOTACache() + "ex")
        if (transferState == STATE_TRANSFER_STOP) {
            stopTransfer()
        }
        transferState = STATE_TRANSFER_NONE
    }

    /**
     * Posts -1 and then 3, and then clears state; onSuccess does the same with 2/100.
     */
    internal fun onFail() {
        mHandler.post {
            mCallback?.callback(-1, 0)
            mCallback?.callback(3, 0)
        }
        onClear()
    }

    internal fun onSuccess() {
        mHandler.post {
            mCallback?.callback(2, 100)
            mCallback?.callback(3, 0)
        }
        onClear()
    }

    private fun startConnectDevice() {
        val deviceAddress = ServiceManager.getDeviceService().getCurrentDeviceMac()
        LogUtils.d(TAG, "mBinder connectDevice = $deviceAddress")
        // With no MAC, connectState stays as it was and no timeout is armed.
        if (TextUtils.isEmpty(deviceAddress)) {
            return
        }
        connectState = STATE_TRANSFERRING
        // connectDevice runs off the main thread, and its result arrives through
        // onConnectionState.
        GlobalScope.launch(Dispatchers.IO) {
            mBinder?.connectDevice(deviceAddress)
        }
        mHandler.postDelayed(mConnectDeviceRunnable, 15000)
    }

    private fun startSendFile(index: Int) {
        // Only starts from NONE, so a send in flight or a pending stop drops the request.
        if (TextUtils.isEmpty(covertFilePath) || transferState != STATE_TRANSFER_NONE) {
            LogUtils.i(TAG, "transferArray is null or transferState = $transferState")
            return
        }
        transferState = STATE_TRANSFERRING
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The index names the outputs: index 2 gives "take_pic_2" and "pic_cache_2". A
                // null result is treated as a failed send.
                val outFile = ServiceManager.getTransferService().covertCameraPath(
                    covertFilePath, "take_pic_${index}", "pic_cache_${index}"
                )
                if (outFile == null) {
                    onFail()
                    return@launch
                }
                LogUtils.i(TAG, "data length = ${File(outFile).length()}")
                mHandler.post {
                    mCallback?.callback(0, 0)
                }
                // transferState stays TRANSFERRING until onFileSend reports the result.
                mBinder?.sendFile(outFile, null, 3, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(TAG, "send file error = ${e.message}")
                // Reset to NONE first, so onStopTransfer stops at once instead of only marking.
                transferState = STATE_TRANSFER_NONE
                onStopTransfer()
            }
        }
    }

    private fun stopService() {
        LogUtils.d(TAG, "stopService")
        // Does nothing without a binder, so a second call after teardown has no effect.
        if (mBinder != null) {
            LogUtils.d(TAG, "disconnectDevice")
            try {
                mBinder?.disconnectDevice()
                // Falls back to the application context once the activity has been collected.
                // Errors from stop or unbind are logged, and the fields below are reset anyway.
                val activity: Context = mActivityWeakReference?.get() ?: BaseApplication.getContext()
                activity.stopService(Intent(activity, LordanixWFService::class.java))
                activity.unbindService(mConnection)
            } catch (e: Exception) {
                LogUtils.e(TAG, "unbind error = ${e.message}")
            }
            mActivityWeakReference?.clear()
            connectState = STATE_TRANSFER_NONE
            mBinder = null
            onWFListener = null
            transferState = STATE_TRANSFER_NONE
        }
    }

    internal fun stopTransfer() {
        LogUtils.d(TAG, "stopTransfer")
        // While connecting, the service is kept; onConnectionState finishes the stop once
        // transferState is STOP.
        if (connectState != STATE_TRANSFERRING) {
            stopService()
        }
        // The preview-off command, clearing the paths and removing the listener happen whatever
        // the connect state.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendCameraPreviewState(false))
        mHandler.removeCallbacks(mConnectDeviceRunnable)
        covertFilePath = ""
        transferFilePath = ""
        transferImgNum = 0
        ServiceManager.getDeviceService().unregisterListener(mListener)
    }

    /**
     * During a send it only marks STOP, and the stop completes in onFileSend through onClear.
     */
    fun onStopTransfer() {
        LogUtils.d(TAG, "onStopTransfer transferState = $transferState")
        if (transferState != STATE_TRANSFERRING) {
            transferState = STATE_TRANSFER_STOP
            stopTransfer()
        } else {
            transferState = STATE_TRANSFER_STOP
        }
    }

    /**
     * path and index are used only when connectState is STOP. The binding and connecting branches
     * do not keep them, so the caller must call again after receiving 3.
     */
    fun startTransfer(activity: Activity, path: String, index: Int, callback: BaseCallback<Int>) {
        mCallback = callback
        // Keeps the state of a send in flight; otherwise clears an old STOP mark so this request
        // can proceed.
        if (transferState != STATE_TRANSFERRING) {
            transferState = STATE_TRANSFER_NONE
        }
        if (mBinder == null) {
            LogUtils.d(TAG, "start LordanixWFService")
            val serviceIntent = Intent(activity, LordanixWFService::class.java)
            activity.startService(serviceIntent)
            activity.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE)
            // Held weakly so this object does not keep the activity alive; stopService reads it to
            // stop and unbind.
            mActivityWeakReference = WeakReference(activity)
            return
        }
        when (connectState) {
            STATE_TRANSFERRING -> {
                LogUtils.d(TAG, "device isDeviceConnecting...")
            }
            STATE_TRANSFER_STOP -> {
                covertFilePath = path
                startSendFile(index)
            }
            else -> {
                startConnectDevice()
            }
        }
    }

    /**
     * Device-state listener, registered once the watch-face link is up. The watch leaving the
     * connected state stops the session; a send in flight is only marked and ends through
     * onFileSend.
     */
    private class TransferListener : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_STATE && code != DeviceState.STATE_CONNECTED) {
                SicheCameraTransfer.onStopTransfer()
            }
        }
    }
}
