/*
 * Sends camera or navigation pictures to the connected watch through a bound LordanixWFService,
 * one file at a time. startTransfer binds the service on first use; the connection callback
 * installs an OnWFListener and asks the binder to connect to the current device MAC. A reported
 * connection sends the watch a camera or navigation state order. Each later startTransfer converts
 * the given source into a data file and hands it to the binder. onFileSend reports success or
 * failure to the caller through posted callback codes, and stopTransfer/stopService tear the
 * session down.
 */
package com.tormeria.module.device.trans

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
import com.tormeria.commponent.module.device.EventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * 图片更新，适用与相机、导航
 *
 */
object SichePictureTransfer {
    private val TAG = "SichePictureTransfer"

    /**
     * The type decides which conversion startSendFile runs and which watch order sendTransferState
     * and stopTransfer send.
     */
    const val TYPE_CAMERA = 1001
    const val TYPE_NAVI = 1002

    /**
     * transferState and connectState share these values with different meanings: for connectState,
     * 1 is a connect in flight and 2 is connected; for transferState, 1 is a file being converted
     * or sent and 2 is a navigation state order waiting on initImgParams or the timeout.
     */
    private const val STATE_TRANSFER_NONE = 0
    private const val STATE_TRANSFERRING = 1
    private const val STATE_TRANSFER_STATE_ING = 2

    /**
     * startSendFile only begins when this is STATE_TRANSFER_NONE, so at most one file is in
     * flight; onClear, initImgParams, the timeout and stopService reset it.
     */
    internal var transferState = STATE_TRANSFER_NONE

    internal var connectState = STATE_TRANSFER_NONE

    internal var transferType = TYPE_CAMERA

    /**
     * transferFilePath is the name prefix set by initImgParams; while it is empty, startSendFile
     * resends the state order instead of sending. covertFilePath is the source path from
     * startTransfer.
     */
    internal var transferFilePath = ""
    internal var covertFilePath = ""

    /**
     * While set, startSendFile does nothing; initImgParams and stopTransfer clear it.
     */
    private var isTransferPause = false
    /**
     * Set by onStopTransfer and cleared by startTransfer; while set, the end of the current send
     * or the next connection event tears the session down and sends the watch the off order.
     */
    internal var isTransferStop = false
    /**
     * Receives 0 when a file goes to the binder, 2 on success, -1 on failure, and 3 after finish,
     * failure, timeout, disconnect or the ready state.
     */
    internal var mCallback:BaseCallback<Int>? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Removed by initImgParams and stopTransfer; if neither runs within 15 s of the navigation
     * order, it frees transferState so later sends are not blocked.
     */
    private val mTransferStateRunnable = Runnable {
        LogUtils.d(TAG, "transferState timeout")
        transferState = STATE_TRANSFER_NONE
        mHandler.post {
            mCallback?.callback(3,0)
        }
    }

    /**
     * Null means not bound; startTransfer binds on null, and stopService only tears down when it
     * is non-null.
     */
    internal var mBinder: LordanixWFService.WFBinder? = null
    private var onWFListener: OnWFListener? = null

    internal val mListener = TransferStateListener()

    private var mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            LogUtils.e(TAG, "onServiceConnected")

            // The listener is set before startConnectDevice so the connection events it triggers
            // reach it.
            mBinder = service as LordanixWFService.WFBinder?
            mBinder?.service?.let {service ->
                onWFListener = object : OnWFListener {
                    override fun onFileSend(state: Int) {
                        LogUtils.d(TAG, "onFileSend = $state")
                        // With the binder gone, no further events can be trusted, so the whole
                        // session is stopped.
                        if (mBinder == null || mBinder?.isBinderAlive == false) {
                            LogUtils.i(TAG, "mBinder is null or isBinderAlive")
                            stopTransfer()
                            return
                        }
                        if (state == 0) {
                            onSuccess()
                        } else {
                            onFail()
                        }
                    }

                    override fun onConnectionState(state: Int) {
                        LogUtils.e(TAG, "onConnectionState = $state")

                        if (mBinder == null || mBinder?.isBinderAlive == false) {
                            LogUtils.i(TAG, "mBinder is ${mBinder==null} or isBinderAlive = ${mBinder?.isBinderAlive}")
                            stopTransfer()
                            return
                        }

                        // state 0 means the device is connected
                        if (state == 0
                            && connectState == STATE_TRANSFER_STATE_ING) {
                            LogUtils.d(TAG, "device is connected")
                            return
                        }
                        LogUtils.d(TAG, "transferState = $transferState ; isTransferStop = $isTransferStop")

                        // Example: state 0 while connectState is 1 gives 2 and sends the state
                        // order; any nonzero state gives 0 and reports 3.
                        connectState = if (state == 0) STATE_TRANSFER_STATE_ING else STATE_TRANSFER_NONE
                        if (isTransferStop) {
                            LogUtils.d(TAG, "start stop transfer")
                            stopTransfer()
                            return
                        }
                        // Runs on every connection change that gets this far, not only the first.
                        ServiceManager.getDeviceService().registerListener(mListener,EventType.TYPE_DEVICE_STATE)

                        if (connectState == STATE_TRANSFER_STATE_ING) {
                            sendTransferState()
                        } else {
                            mHandler.post {
                                mCallback?.callback(3,0)
                            }
                            transferState = STATE_TRANSFER_NONE
                        }
                    }
                }
                service.setOnWFListener(onWFListener)

                startConnectDevice()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogUtils.e(TAG, "onServiceDisconnected")
            stopTransfer()
        }

        override fun onBindingDied(name: ComponentName) {
            super.onBindingDied(name)
            LogUtils.e(TAG, "onBindingDied")
        }

        override fun onNullBinding(name: ComponentName) {
            super.onNullBinding(name)
            LogUtils.e(TAG, "onNullBinding")
        }
    }

    /**
     * A stop request or failure ends the session; a plain success only frees transferState so the
     * next frame can go.
     */
    private fun onClear(isFail: Boolean) {
        FileUtils.delete(AppPath.getAppOTACache()+"ex")
        if (isTransferStop || isFail) {
            stopTransfer()
        } else {
            transferState = STATE_TRANSFER_NONE
        }
    }

    internal fun onFail() {
        // Captured first because onClear can reach stopService, which nulls mCallback before the
        // posted lambda runs.
        val callback = mCallback
        mHandler.post{
            callback?.callback(-1, 0)
            callback?.callback(3,0)
        }

        onClear(true)
    }

    internal fun onSuccess() {
        val callback = mCallback
        mHandler.post{
            callback?.callback(2, 0)
            callback?.callback(3,0)
        }
        onClear(false)
    }

    internal fun sendTransferState() {
        // The camera branch is ready at once through initImgParams; the navigation branch waits
        // for an external initImgParams call or the timeout.
        when (transferType) {
            TYPE_CAMERA -> {
                ServiceManager.getDeviceService()
                    .sendData(BleOrderManager.getWatchService().sendCameraPreviewState(true))

                initImgParams("take_pic_")
            }
            TYPE_NAVI -> {
                ServiceManager.getDeviceService()
                    .sendData(BleOrderManager.getWatchService().sendNaviTransferOverState(1))

                transferState = STATE_TRANSFER_STATE_ING
                // 15 * 1000 = 15000 ms.
                mHandler.postDelayed(mTransferStateRunnable,15*1000)
            }
        }
    }

    private fun startConnectDevice() {
        val connectDevice = ServiceManager.getDeviceService().getCurrentDeviceMac()
        LogUtils.d(TAG, "mBinder connectDevice = $connectDevice")
        // With no MAC, connectState stays unchanged and no connection event follows.
        if (TextUtils.isEmpty(connectDevice)) {
            return
        }

        // Set before the async connect so startTransfer returns early meanwhile and stopTransfer
        // does not stop the service mid-connect.
        connectState = STATE_TRANSFERRING
        GlobalScope.launch(Dispatchers.IO) {
            mBinder?.connectDevice(connectDevice)
        }
    }

    private fun startSendFile(index: Int) {
        if (TextUtils.isEmpty(transferFilePath)) {
            LogUtils.i(TAG, "transferFilePath = $transferFilePath")
            sendTransferState()
            return
        }

        if (TextUtils.isEmpty(covertFilePath)
            || transferState != STATE_TRANSFER_NONE
            || isTransferPause) {
            LogUtils.i(TAG, "transferArray is null or transferState = $transferState ; isPause = $isTransferPause")
            return
        }

        transferState = STATE_TRANSFERRING
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Example: camera index 4 converts into names "take_pic_4" and "pic_cache_4";
                // navigation with prefix p and index 4 pushes to "p4.jpg".
                val dataPath = when(transferType) {
                    TYPE_CAMERA -> {
                        ServiceManager.getTransferService().covertCameraPath(covertFilePath,"take_pic_$index","pic_cache_$index")
                    }
                    TYPE_NAVI -> {
                        ServiceManager.getTransferService().startPushPicture(covertFilePath,"$transferFilePath$index.jpg")
                    }
                    else -> ""
                }
                if (TextUtils.isEmpty(dataPath) || dataPath == null) {
                    onFail()
                    return@launch
                }

                LogUtils.i(TAG, "data length = ${File(dataPath).length()} ; transferType = $transferType")
                mHandler.post {
                    mCallback?.callback(0,0)
                }
                // transferState stays STATE_TRANSFERRING until onFileSend reports the result.
                mBinder?.sendFile(dataPath, null, 3, 0)
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtils.e(TAG, "send file error = ${e.message}")
                // Because transferState is still STATE_TRANSFERRING, this only flags the stop;
                // onFail then reaches stopTransfer with the flag set, so the off order is sent.
                onStopTransfer()
                onFail()
            }
        }
    }

    private fun stopService() {
        LogUtils.d(TAG, "stopService")
        if (mBinder != null) {
            LogUtils.d(TAG, "disconnectDevice")
            // Unbind errors are only logged; the state reset below still runs.
            try {
                mBinder?.disconnectDevice()
                BaseApplication.getContext().let {
                    it.unbindService(mConnection)
                    it.stopService(Intent(it, LordanixWFService::class.java))
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "unbind error = ${e.message}")
            }

            connectState = STATE_TRANSFER_NONE
            mBinder = null
            onWFListener = null
            transferState = STATE_TRANSFER_NONE
            mCallback = null

            ServiceManager.getDeviceService().unregisterListener(mListener)
        }
    }

    internal fun stopTransfer() {
        LogUtils.d(TAG, "stopTransfer = $isTransferStop")

        // Skipped while a connect is in flight (connectState 1), so the service stays bound.
        if (connectState != STATE_TRANSFERRING) {
            stopService()
        }

        // Cancels the 15 s timeout.
        mHandler.removeCallbacks(mTransferStateRunnable)

        isTransferPause = false
        covertFilePath = ""
        transferFilePath = ""
        // Only an explicit stop switches the watch out of camera preview or navigation transfer.
        if (isTransferStop) {
            when(transferType) {
                TYPE_CAMERA -> {
                    ServiceManager.getDeviceService()
                        .sendData(BleOrderManager.getWatchService().sendCameraPreviewState(false))
                }
                TYPE_NAVI -> {
                    ServiceManager.getDeviceService()
                        .sendData(BleOrderManager.getWatchService().sendNaviTransferOverState(0))
                }
            }
        }
    }

    /**
     * Camera mode calls this from sendTransferState; in navigation mode it is the external step
     * after the state order. The callback is called directly on the caller's thread, not posted.
     */
    fun initImgParams(filePath: String) {
        LogUtils.d(TAG, "initImgParams = $transferState")

        isTransferPause = false

        mHandler.removeCallbacks(mTransferStateRunnable)
        transferFilePath = filePath

        // A send in flight keeps STATE_TRANSFERRING so a second send cannot overlap it.
        if (transferState != STATE_TRANSFERRING) {
            transferState = STATE_TRANSFER_NONE
            mCallback?.callback(3, 0)
        }
    }

    fun onPauseTransfer() {
        LogUtils.d(TAG, "onPauseTransfer")

        isTransferPause = true
    }

    fun onStopTransfer() {
        LogUtils.d(TAG, "onStopTransfer transferState = $transferState")

        isTransferStop = true
        // Mid-send, the stop is deferred until onFileSend ends the send through onClear.
        if (transferState != STATE_TRANSFERRING) {
            stopTransfer()
        }
    }

    fun startTransfer(type:Int, index: Int,  path: String, callback: BaseCallback<Int>) {
        mCallback = callback
        transferType = type

        if (isTransferStop) {
            LogUtils.d(TAG, "isTransferStop")
            isTransferStop = false
        }

        // On this branch path and index are not stored; the first call only binds, and files are
        // sent on later calls once connected.
        if (mBinder == null) {
            LogUtils.d(TAG, "start LordanixWFService")

            BaseApplication.getContext().let {
                val intent = Intent(it, LordanixWFService::class.java)
                it.startService(intent)
                it.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
            }
            return
        }

        if (connectState == STATE_TRANSFERRING) {
            LogUtils.d(TAG, "device isDeviceConnecting...")
            return
        }

        // Connecting here reuses the bound service; the path is only taken once connectState is 2.
        if (connectState != STATE_TRANSFER_STATE_ING) { // not connected yet
            startConnectDevice()
        } else {
            covertFilePath = path
            startSendFile(index)
        }
    }

}
