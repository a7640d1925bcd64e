/*
 * Runs a firmware update through the Nordic DFU library and reports it to one BaseCallback as a
 * code plus a (percent, message) pair. start registers the progress and log listeners, builds a
 * DfuServiceInitiator for the zip and launches NordicDfuService. The library then drives the
 * listener, which reposts each event to the main thread. installing blocks a second start while a
 * session runs. Each terminal event clears installing and calls cancelNotification, which drops
 * the callback and later tears down the listeners and the notification.
 */
package com.tormeria.module.device.ota

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import java.io.File
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

object NordicOtaMgr {

    private const val TAG = "NordicOtaMgr"
    private val mHandler = Handler(Looper.getMainLooper())
    var mCallback: BaseCallback<Pair<Int, String>>? = null
    /**
     * True from start until onError, onDfuCompleted or onDfuAborted. These clear it at once on the
     * library's calling thread, before their posted callback, so the delayed check in
     * cancelNotification can see whether a new session has begun.
     */
    @JvmStatic
    var installing: Boolean = false
    private var progress = 0

    // Callback codes: 0 start, 1 progress, 2 completed, -1 error/aborted
    private val listener = object : DfuProgressListenerAdapter() {
        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            // Only rising values are reported, but progress always takes the new value: 40, then
            // 40, then 35, then 36 sends callbacks for the first 40 and for 36.
            if (percent > progress) {
                LogUtils.i(TAG, "progress = $percent")
                mHandler.post {
                    mCallback?.callback(1, Pair(percent, ""))
                }
            }
            progress = percent
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            LogUtils.i(TAG, "onError $deviceAddress, error: $error, errorType: $errorType, message: $message")
            installing = false
            // The result callback runs before cancelNotification nulls mCallback, in the same
            // main-thread block, so the caller receives the result first.
            mHandler.post {
                mCallback?.callback(-1, Pair(0, message))
                cancelNotification()
            }
        }

        override fun onDfuCompleted(deviceAddress: String) {
            LogUtils.i(TAG, "onDfuCompleted")
            installing = false
            mHandler.post {
                mCallback?.callback(2, Pair(100, ""))
                cancelNotification()
            }
        }

        override fun onDfuAborted(deviceAddress: String) {
            LogUtils.i(TAG, "onDfuAborted")
            installing = false
            mHandler.post {
                mCallback?.callback(-1, Pair(0, "OTA中止"))
                cancelNotification()
            }
        }
    }

    private fun cancelNotification() {
        // Progress events posted after this point find no callback and are dropped.
        mCallback = null
        // The listeners are unregistered, unless a new session has started, and the notification
        // cancelled only 200 ms after the result.
        mHandler.postDelayed({
            val context = BaseApplication.getContext()
            if (!installing) {
                DfuServiceListenerHelper.unregisterProgressListener(context, listener)
                DfuServiceListenerHelper.unregisterLogListener(context, logListener)
            }
            // 283 is the id of the DFU progress notification
            (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(283)
        }, 200)
    }

    /**
     * Forwards the library's log messages to LogUtils; the level is not used.
     */
    private val logListener = DfuLogListener { deviceAddress, level, message ->
        LogUtils.i(TAG, "$deviceAddress $message")
    }

    @JvmStatic
    fun start(address: String, name: String, filePath: String, callback: BaseCallback<Pair<Int, String>>) {
        LogUtils.i(TAG, "start")
        // A call during a running session is only logged, and the first session keeps its
        // callback.
        if (installing) {
            LogUtils.w(TAG, "start installing")
            return
        }
        mCallback = callback
        // Without an application context nothing is registered or started, though mCallback
        // already holds the new callback.
        val context = BaseApplication.getContext()?: return
        DfuServiceListenerHelper.registerProgressListener(context, listener)
        DfuServiceListenerHelper.registerLogListener(context, logListener)

        // Keeps the bond, does not force DFU mode, requests a packet receipt notification every 12
        // packets, waits 400 ms before each data object, uses an MTU of 512 and allows the
        // experimental buttonless Secure DFU path.
        val dfuServiceInitiator = DfuServiceInitiator(address)
            .setDeviceName(name)
            .setKeepBond(true)
            .setForceDfu(false)
            .setPacketsReceiptNotificationsEnabled(true)
            .setPacketsReceiptNotificationsValue(12)
            .setPrepareDataObjectDelay(400)
            .setCurrentMtu(512)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
        DfuServiceInitiator.createDfuNotificationChannel(context)
        dfuServiceInitiator.setZip(Uri.fromFile(File(filePath)), filePath)
        dfuServiceInitiator.start(context, NordicDfuService::class.java)
        installing = true
        mHandler.post {
            mCallback?.callback(0, Pair(0, ""))
        }
    }
}
