/*
 * Holds one classic Bluetooth RFCOMM connection to a headset. startConnect opens the socket,
 * starts a blocking read loop on the IO pool and begins HeadsetVerify; it suspends until verify
 * resumes its callback, or returns -1 if setup throws. Outgoing orders go through orderQueue:
 * realSend writes the bytes and suspends until the next incoming packet or a 3-second timeout
 * resumes it. orderCallback is shared by the sender, the read thread and the main-thread timeout,
 * and every access locks on this. Incoming packets go to HeadsetAnalyzer only when
 * verify.handlerReceive returns true.
 */
package com.tormeria.module.device.headset

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.JobQueue
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@SuppressLint("MissingPermission")
class HeadsetBtDevice(val device: BluetoothDevice) {

    private val TAG = "HeadsetConnectMgr"
    private val ORDER_TAG = "headset_order"// 数据包日志TAG，全局检索就可以找到所有数据包交互
    private val SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB"
    private val verify = HeadsetVerify(this)

    /**
     * The pending order's continuation; null when nothing is waiting.
     */
    private var orderCallback: Continuation<Boolean>? = null
    private var orderHandler = Handler(Looper.getMainLooper())
    private val analyzer = HeadsetAnalyzer()
    private var socket: BluetoothSocket? = null
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    private val orderQueue = JobQueue()

    val bleName: String by lazy {
        device.name
    }
    val mac: String by lazy {
        device.address
    }

    private suspend fun realSend(order: HeadsetOrder): Boolean {
        return suspendCoroutine {
            // The callback is stored before writing, so a reply that arrives at once still finds
            // it.
            synchronized(this) { orderCallback = it }
            sendData(order)
            orderHandler.postDelayed({
                LogUtils.w(ORDER_TAG, "sendOrder ${order.tag} timeout")
                // Passing the continuation means a timeout left over from an earlier order cannot
                // resume a later one. The timeout also resumes with true.
                takeCallback(it)?.let { callback ->
                    callback.resume(true)
                }
            }, 3000)
        }
    }

    /**
     * Takes and clears the callback under the lock, so each continuation is resumed at most once,
     * whether by a reply or by the timeout.
     */
    private fun takeCallback(expected: Continuation<Boolean>? = null): Continuation<Boolean>? {
        synchronized(this) {
            val current = orderCallback
            if (expected != null && current !== expected) return null
            orderCallback = null
            return current
        }
    }

    private fun receiveData() {
        // read blocks until data arrives. Closing the socket makes it throw, which ends the loop
        // through startReceive.
        while (socket?.isConnected == true) {
            val bytes = ByteArray(1024)
            val len = inputStream?.read(bytes)?:-1
            if(len > 0){
                val value = ByteArray(len)
                System.arraycopy(bytes, 0, value, 0, len)
                val datas = BleUtil.bytesToArrayList(value)
                LogUtils.i(ORDER_TAG, "receiveData: ${BleUtil.bytesToHexStr(value)}")
                // Any packet completes the pending order, whatever it contains. It also clears
                // every pending timeout on the handler.
                val callback = takeCallback()
                orderHandler.removeCallbacksAndMessages(null)
                callback?.resume(true)
                if(verify.handlerReceive(value, datas!!)){
                    try {
                        // Parse errors are swallowed so the read loop keeps running.
                        analyzer.analyzeOrder(device.address, value, datas)
                    } catch (e: Exception) {}
                }
            }
        }
    }

    private fun sendData(order: HeadsetOrder):Boolean {
        LogUtils.i(ORDER_TAG, "sendOrder ${order.tag}: ${BleUtil.bytesToHexStr(order.data)}")
        try {
            outputStream?.write(order.data)
            return true
        }catch (e:Exception){
            LogUtils.e(ORDER_TAG, "sendData error: ", e)
        }
        return  false
    }

    private fun startReceive() {
        ThreadUtils.getIoPool().submit {
            try{
                receiveData()
            } catch (e:Exception) {
                LogUtils.e(ORDER_TAG, "receive error: ", e)
                // A read failure, including one caused by disconnect closing the socket, tears the
                // device down through the manager.
                HeadsetConnectMgr.disconnectDevice(mac)
            }
        }
    }

    fun disconnect() {
        LogUtils.i(TAG, "disconnect deviceMac: ${device.address}")
        // Closing the socket is what stops the read loop.
        CloseUtils.closeIO(outputStream, inputStream, socket)
        outputStream = null
        inputStream = null
        socket = null
    }

    fun isConnected(): Boolean {
        return socket?.isConnected?:false
    }

    fun sendOrder(order: HeadsetOrder) {
        LogUtils.i(ORDER_TAG, "orderQueue submit ${order.tag}")
        orderQueue.submit {
            // realSend suspends the queued job until the order is answered or times out.
            realSend(order)
        }
    }

    suspend fun startConnect(): Int {
        return suspendCoroutine {
            // Set before connecting, so the catch block can resume the caller with -1.
            verify.callback = it
            LogUtils.i(TAG, "startConnect deviceName: $bleName, deviceMac: $mac")
            try {
                socket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID))
                // connect blocks on the calling thread. The streams must be assigned before the
                // read loop and verification start.
                socket?.connect()
                outputStream = socket?.outputStream
                inputStream = socket?.inputStream
                startReceive()
                verify.startVerify()
                LogUtils.i(TAG, "startConnect success")
            } catch (e: Exception) {
                LogUtils.e(TAG, "startConnect error: ", e)
                verify.callback?.resume(-1)
            }
        }
    }

}
