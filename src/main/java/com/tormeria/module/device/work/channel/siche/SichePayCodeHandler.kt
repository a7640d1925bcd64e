/*
 * Sends pay-code packets to the connected device one at a time on a fixed service and
 * characteristic, and enables notifications there through SichePayCodeNotify. sendAliPayCodeData
 * adds packets to a queue, and execSend takes one off. The write callback then clears isWriting
 * and schedules the next send 150 ms later on the main looper. This happens on failure too, so a
 * failed packet is dropped, not sent again. startNotifyPayCode resets the retry count before it
 * enables notifications.
 */
package com.tormeria.module.device.work.channel.siche

import android.os.Handler
import android.os.Looper
import com.tormeria.common.log.LogUtils
import com.tormeria.module.device.lib.BleManager
import com.tormeria.module.device.lib.callback.BleWriteCallback
import com.tormeria.module.device.lib.exception.BleException
import java.util.concurrent.ConcurrentLinkedQueue

class SichePayCodeHandler {

    private val TAG = "SichePayCode"

    private val mSichePayCodeNotify = SichePayCodeNotify(this)

    private val mBleManager by lazy { BleManager.getInstance() }
    private val queue = ConcurrentLinkedQueue<ByteArray>()
    /**
     * This flag is true from the start of a write until its callback runs. While it is true, new
     * data is only queued.
     */
    private var isWriting: Boolean = false

    private val mHandler = Handler(Looper.getMainLooper())

    private val writeCallback = object : BleWriteCallback() {
        override fun onWriteFailure(exception: BleException?) {
            LogUtils.i(TAG, "onWriteFailure: ${exception?.toString()}")
            isWriting = false
            mHandler.postDelayed({
                execSend()
            }, 150)
        }

        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
            LogUtils.i(TAG, "onWriteSuccess")
            isWriting = false
            mHandler.postDelayed({
                execSend()
            }, 150)
        }
    }

    /**
     * Counts the notification retries made since the last startNotifyPayCode.
     */
    private var tryCount = 0

    private fun execSend() {
        val device = mBleManager.getConnectedDevice()
        // With no connected device, the queue is left as it is and nothing is scheduled, so queued
        // packets wait for the next sendAliPayCodeData.
        if (device == null) {
            LogUtils.w(TAG, "execSend device is null")
            return
        }
        val data = queue.poll()
        // An empty queue ends the send chain. The next sendAliPayCodeData starts it again.
        if (data == null) {
            LogUtils.i(TAG, "execSend end")
            return
        }
        isWriting = true
        mBleManager.write(
            device,
            "00003803-0000-1000-8000-00805f9b34fb",
            "00004a03-0000-1000-8000-00805f9b34fb",
            data,
            false,
            0,
            writeCallback
        )
    }

    private fun notifyPayCode() {
        val device = mBleManager.getConnectedDevice()
        if (device == null) {
            LogUtils.w(TAG, "notifyPayCode device is null")
            return
        }
        mBleManager.notify(
            device,
            "00003803-0000-1000-8000-00805f9b34fb",
            "00004a03-0000-1000-8000-00805f9b34fb",
            mSichePayCodeNotify
        )
    }

    fun retryNotify() {
        // Only one retry is allowed per start: a tryCount of 0 schedules a retry and becomes 1,
        // and a tryCount of 1 is refused.
        if (tryCount >= 1) {
            LogUtils.w(TAG, "notifyPayCode tryCount >= 2 fail")
            return
        }
        tryCount += 1
        LogUtils.w(TAG, "retryNotify tryCount: $tryCount")
        mHandler.postDelayed({
            notifyPayCode()
        }, 5 * 1000)
    }

    fun sendAliPayCodeData(data: ByteArray) {
        queue.add(data)
        // Sending now would overlap the write in flight. The callback's scheduled execSend will
        // pick up this packet instead.
        if (isWriting) {
            return
        }
        execSend()
    }

    fun startNotifyPayCode() {
        LogUtils.i(TAG, "notifyPayCode start")
        tryCount = 0
        notifyPayCode()
    }
}
