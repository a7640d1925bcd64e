/*
 * Drives a navigation picture transfer to a watch through a bound LordanixWFService. The first
 * startTransfer call starts and binds the service; the connection callback installs an
 * OnWFListener and connects to the current device MAC. Once the link reports state 0, the watch is
 * sent the sync order and later startTransfer calls push one converted picture at a time. Each
 * picture goes through the transfer service and then the binder's sendFile, and onFileSend routes
 * the outcome to onSuccess or onFail. All state lives in this singleton: connectState tracks the
 * link, transferState gates sends, and initImgParams must supply the picture count and base path
 * before any picture can go out.
 */
package com.tormeria.module.device.trans

import android.app.Activity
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

object SicheNaviTransfer {

    /**
     * transferState values. startSendFile only proceeds from NONE, and TRANSFERRING is the one
     * state that initImgParams, startTransfer and onStopTransfer leave untouched.
     */
    private const val STATE_TRANSFER_NONE = 0
    private const val STATE_TRANSFERRING = 1
    private const val STATE_TRANSFER_PAUSE = 2
    private const val STATE_TRANSFER_STOP = 3
    private const val STATE_TRANSFER_STATE_ING = 4
    private val TAG = SicheNaviTransfer::class.java.simpleName
    /**
     * Non-null only between onServiceConnected and stopService; startTransfer binds the service
     * when it is null.
     */
    private var mBinder: LordanixWFService.WFBinder? = null
    /**
     * Kept weak so the singleton does not hold the Activity; stopService falls back to the
     * application context once it is cleared.
     */
    private var mActivityWeakReference: WeakReference<Activity>? = null
    private var connectState = 0 //0: none, 1: device_connecting, 2: device_connected
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var transferFilePath: String = ""
    /**
     * Number of pictures; transferImgIndex cycles below it, and zero blocks every send.
     */
    private var transferImgNum: Int = 0
    private var transferImgIndex: Int = 0
    /**
     * Source passed to startPushPicture; set only when startTransfer runs while the link is
     * already connected.
     */
    private var covertFilePath: String = ""
    private var transferState: Int = 0 // 0: none, 1: ing, 2: pause, 3: stop, 4: 发送传输状态中
    /**
     * Codes sent to it: 0 with the index when a send starts, 2 or -1 with the index on success or
     * failure, and 3 with 0 when a round ends or is reset.
     */
    private var mCallback: BaseCallback<Int>? = null
    private val mListener: TransferListener = TransferListener()
    private var onWFListener: OnWFListener? = null

    /**
     * Runs after every send result. A STOP requested mid-send is carried out here, and the state
     * then returns to NONE so the next picture can go.
     */
    private fun onClear() {
        //删除ex缓存
        FileUtils.delete(AppPath.getAppOTACache()+"ex")
        if (transferState == STATE_TRANSFER_STOP) stopTransfer()
        transferState = STATE_TRANSFER_NONE
    }

    internal fun onFail() {
        // Results are posted to the main thread. The callback and index are kept before onClear,
        // and posted after it, so a stopTransfer from onClear does not drop them.
        val callback = mCallback
        val index = transferImgIndex
        onClear()
        mHandler.post {
            // -1 carries the picture that failed, and 3 closes the round.
            callback?.callback(-1, index)
            callback?.callback(3, 0)
        }
    }

    internal fun onSuccess() {
        // The posted block reads mCallback and transferImgIndex when it runs on the main thread,
        // not when it is posted.
        mHandler.post {
            mCallback?.callback(2, transferImgIndex)
            mCallback?.callback(3, 0)
        }
        onClear()
    }

    private fun stopService() {
        LogUtils.d(TAG, "stopService")
        // Only acts while bound. The reset below still runs if disconnecting or unbinding throws.
        if (mBinder != null) {
            LogUtils.d(TAG, "disconnectDevice")
            try {//资源释放，设备断开
                mBinder?.disconnectDevice()
                var context: Context = BaseApplication.getContext()
                if(mActivityWeakReference?.get() != null){
                    context = mActivityWeakReference!!.get()!!
                }
                context.unbindService(mConnection)
                context.stopService(Intent(context, LordanixWFService::class.java))
            } catch (e: Exception) {
                LogUtils.e(TAG, "unbind error = ${e.message}")
            }
            mActivityWeakReference?.clear()
            connectState = 0
            mBinder = null
            onWFListener = null
            transferState = STATE_TRANSFER_NONE
        }
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            LogUtils.e(TAG, "onServiceConnected")
            // Assumes the bound service hands back a WFBinder; any other binder type throws here.
            mBinder = service as LordanixWFService.WFBinder
            if(mBinder?.getService() != null){
                onWFListener = object : OnWFListener{
                    //设置设备连接状态变化的回调
                    override fun onConnectionState(state: Int) {
                        // Any state report, connected or not, cancels the 15-second connection
                        // timeout.
                        mHandler.removeCallbacks(mConnectDeviceRunnable)//移除mConnectDeviceRunnable
                        LogUtils.e(TAG, "onConnectionState = $state")
                        if (mBinder == null || mBinder?.isBinderAlive() == false) {
                            LogUtils.i(
                                TAG,
                                "mBinder is ${mBinder == null} or isBinderAlive = ${mBinder?.isBinderAlive()}"
                            )
                            stopTransfer()
                            return
                        }
                        // A repeated connected report is ignored, so the sync order and the
                        // listener registration happen once per connection.
                        if (state == 0 && connectState == 2) { //已经连接成功了
                            LogUtils.d(TAG, "device is connected")
                            return
                        }
                        LogUtils.d(TAG, "transferState = $transferState")
                        // Only state 0 counts as connected; every other value drops the link back
                        // to 0.
                        connectState = if (state == 0) 2 else 0
                        if (connectState == 2) {
                            // A stop requested while the link was still coming up is performed now
                            // instead of starting a sync.
                            if (transferState == STATE_TRANSFER_STOP) {
                                LogUtils.d(TAG, "start stop transfer")
                                stopTransfer()
                                return
                            }
                            sendTransferState()
                            //注册设备状态变化的监听
                            ServiceManager.getDeviceService()
                                .registerListener(mListener, EventType.TYPE_DEVICE_STATE)
                        }
                        // Every path that gets here leaves transferState NONE, including right
                        // after sendTransferState, so the next startTransfer may send.
                        transferState = STATE_TRANSFER_NONE
                    }

                    override fun onFileSend(state: Int) {
                        LogUtils.d(TAG, "onFileSend = ${state == 0}")
                        if (mBinder == null || mBinder?.isBinderAlive() == false) {
                            LogUtils.i(TAG, "mBinder is null or isBinderAlive")
                            stopTransfer()
                            return
                        }
                        if (state == 0) { onSuccess()
                        } else {
                            // Marking STOP before onFail makes onClear run stopTransfer, which
                            // unbinds the service after a failed send.
                            transferState = STATE_TRANSFER_STOP
                            onFail()
                        }
                    }
                }
                // The listener is in place before connecting so the first state report is not
                // missed.
                mBinder?.getService()?.setOnWFListener(onWFListener)
                startConnectDevice()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogUtils.e(TAG, "onServiceDisconnected")
            // Losing the service resets everything and tells the watch the transfer is over.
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
     * 初始化图片参数
     */
    fun initImgParams(imgNum: Int, filePath: String) {
        LogUtils.d(TAG, "initImgParams = $transferState")
        // New parameters cancel the 10-second sync-state timeout. Unless a picture is in flight,
        // the state returns to NONE and 3 is reported directly on the caller's thread.
        mHandler.removeCallbacks(mTransferStateRunnable)
        this.transferImgNum = imgNum
        this.transferFilePath = filePath
        if(transferState != STATE_TRANSFERRING){
            transferState = STATE_TRANSFER_NONE
            mCallback?.callback(3, 0)
        }
    }

    //断开连接 断开直接停止传输
    fun onDisTransfer(){
        LogUtils.d(TAG, "onDisTransfer")
        // Ends in PAUSE in every case, including when a send is in flight. The next startTransfer
        // turns PAUSE back into NONE.
        onStopTransfer()
        transferState = STATE_TRANSFER_PAUSE
    }

    /**
     * 传输暂停
     */
    fun onPauseTransfer() {
        LogUtils.d(TAG, "onPauseTransfer")
        // Only sets the flag; an in-flight send carries on, and the next startTransfer resets
        // PAUSE to NONE.
        transferState = STATE_TRANSFER_PAUSE
    }

    /**
     * 传输中断,如果正在传输则只标记停止,在传输结束后清理
     */
    fun onStopTransfer() {
        LogUtils.d(TAG, "onStopTransfer transferState = $transferState")
        // While a picture is being sent, teardown is deferred to onClear so the binder is not
        // released mid-send.
        if(transferState != STATE_TRANSFERRING){
            transferState = STATE_TRANSFER_STOP
            stopTransfer()
        }else{
            transferState = STATE_TRANSFER_STOP
        }
    }


    /**
     * Returns to NONE 10 seconds after sendTransferState unless initImgParams has already
     * cancelled it.
     */
    private val mTransferStateRunnable = Runnable {
        LogUtils.d(TAG, "transferState timeout")
        transferState = STATE_TRANSFER_NONE
    }

    internal fun sendTransferState() {
        // Order argument 1 starts the sync on the watch; stopTransfer sends 0 to end it.
        val isDataSync = 1
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().sendNaviTransferOverState(isDataSync))
        transferState = STATE_TRANSFER_STATE_ING
        mHandler.postDelayed(mTransferStateRunnable, 10000L)
    }

    /**
     * 停止传输操作
     */
    internal fun stopTransfer(){
        LogUtils.d(TAG, "stopTransfer")
        // Skipped while connecting (1), so a pending connect is not torn down; the fields below
        // are reset either way.
        if(connectState != 1) stopService()
        // Drops both timeouts and any posted callback results that have not run yet.
        mHandler.removeCallbacksAndMessages(null)
        covertFilePath = ""
        transferFilePath = ""
        transferImgNum = 0
        transferImgIndex = 0
        mCallback = null
        ServiceManager.getDeviceService().unregisterListener(mListener)
        //通知设备传输结束
        val isDataSync = 0
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendNaviTransferOverState(isDataSync))
    }

    /**
     * 开始传输操作
     */
    fun startTransfer(activity: Activity, path : String, callback: BaseCallback<Int>){
        // The first call only binds and returns without keeping path, so the caller has to call
        // again once the link is up.
        mCallback = callback
        if(transferState != STATE_TRANSFERRING) transferState = STATE_TRANSFER_NONE
        if(mBinder == null){
            LogUtils.d(TAG, "start LordanixWFService")
            val intent = Intent(activity, LordanixWFService::class.java)
            activity.startService(intent)
            activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
            mActivityWeakReference = WeakReference(activity)
            return
        }
        // 0:表示未连接, 1:表示正在连接中, 2:表示连接已成功
        if(connectState == 1){
            LogUtils.d(TAG, "device isDeviceConnecting...")
            return
        }else if(connectState == 2){//设置SDK使用的图片命名
            this.covertFilePath = path
            startSendFile()
        }else{
            startConnectDevice()
        }
    }

    /**
     * 开始连接手表
     */
    private fun startConnectDevice() {
        val connectDevice = ServiceManager.getDeviceService().getCurrentDeviceMac()
        LogUtils.d(TAG, "mBinder connectDevice = $connectDevice")
        // With no current device MAC, nothing happens and connectState stays unchanged.
        if (TextUtils.isEmpty(connectDevice)) return
        connectState = 1
        //连接设备
        GlobalScope.launch(Dispatchers.IO) {
            mBinder?.connectDevice(connectDevice)
        }
        //连接超时回调
        mHandler.postDelayed(mConnectDeviceRunnable, 15 * 1000.toLong())
    }
    //连接超时回调
    private val mConnectDeviceRunnable = Runnable {
        LogUtils.d(TAG, "connectDevice timeout")
        connectState = 0
    }

    /**
     * 开始传输图片
     */
    private fun startSendFile() {
        if (transferImgNum > 0 && !TextUtils.isEmpty(transferFilePath)) {
            // Requires NONE, so only one picture is in flight at a time and a pending sync or
            // pause blocks the send.
            if (TextUtils.isEmpty(covertFilePath) || transferState != STATE_TRANSFER_NONE) {
                LogUtils.i(
                    TAG,
                    "transferArray is null or transferState = $transferState"
                )
                return
            }
            transferState = STATE_TRANSFERRING
            // With transferImgNum 3 starting from index 0, successive sends use 1, 2, 0, 1, and so
            // on. After stopTransfer resets the index to 0, the first picture sent is index 1.
            transferImgIndex = if (transferImgIndex >= (transferImgNum - 1)) {
                0
            } else {
                transferImgIndex + 1
            }
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The target name is the base path plus the index plus ".jpg", for example
                    // base "nav" and index 2 give "nav2.jpg". A null result ends the round through
                    // onFail.
                    val data = ServiceManager.getTransferService()
                        .startPushPicture(
                            covertFilePath,
                            transferFilePath + transferImgIndex +".jpg"
                        )
                    if (data == null) {
                        onFail()
                        return@launch
                    }
                    LogUtils.i(TAG, "data length = ${File(data).length()}")
                    // Reports code 0 with the index before the file is handed to the binder.
                    mHandler.post {
                        if (mCallback != null) {
                            mCallback?.callback(
                                0,
                                transferImgIndex
                            )
                        }
                    }
                    // The outcome arrives later in onFileSend, which decides between onSuccess and
                    // onFail.
                    mBinder?.sendFile(data, null, 3, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(TAG, "send file error = ${e.message}")
                    // Leaving TRANSFERRING first makes onStopTransfer tear down immediately
                    // instead of only marking STOP.
                    transferState = STATE_TRANSFER_NONE
                    onStopTransfer()
                }
            }
        } else {
            LogUtils.i(
                TAG,
                "transferImgNum = $transferImgNum ; transferFilePath = $transferFilePath"
            )
            // Without a count and base path nothing is sent; the watch is given the sync order
            // again and the state enters the 10-second window.
            sendTransferState()
        }
    }

    /**
     * Device-state listener, registered once the watch-face link is up. The watch leaving the
     * connected state ends the navigation transfer through onDisTransfer.
     */
    private class TransferListener : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            // Any device state code other than connected ends the transfer, not just a disconnect.
            if (type == EventType.TYPE_DEVICE_STATE && code != DeviceState.STATE_CONNECTED) {
                SicheNaviTransfer.onDisTransfer()
            }
        }
    }
}
