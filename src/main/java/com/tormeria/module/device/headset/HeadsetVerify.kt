/*
 * Runs a two-step handshake on a HeadsetBtDevice. startVerify waits 100 ms, sends the MTU order
 * and starts an 8 s timeout. A reply carrying a 0xFF TLV marks the device verified and asks for
 * the device code. A reply carrying a 0xFD TLV gives the code, cancels the timeout, asks for the
 * battery and resumes callback with the code. If the timeout fires instead, the device is
 * disconnected and callback resumes with -1. callback must be set before startVerify, and every
 * delayed task runs on the main looper.
 */
package com.tormeria.module.device.headset

import android.os.Handler
import android.os.Looper
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class HeadsetVerify(val device: HeadsetBtDevice) {

    private val TAG = "HeadsetConnectMgr"

    var callback: Continuation<Int>? = null

    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Once a stage is done its flag is set, and later packets pass that stage's check straight
     * away.
     */
    private var isVerified = false

    private var isCode = false

    private fun verify() {
        LogUtils.i(TAG, "startVerify")
        isVerified = false
        device.sendOrder(Order.getMtu())
        startTimeout()
    }

    fun startVerify() {
        handler.postDelayed({ verify() }, 100)
    }

    private fun startTimeout() {
        handler.postDelayed({
            LogUtils.i(TAG, "verify timeout")
            device.disconnect()

            callback?.resume(-1)
        }, 8000)
    }

    private fun clearTimeout() {
        // This removes every pending task on the handler, including a delayed verify that has not
        // run yet.
        handler.removeCallbacksAndMessages(null)
    }

    private fun authenticationSuccess() {
        isVerified = true
        isCode = false

        device.sendOrder(Order.getDeviceCode())
    }

    private fun codeSuccess(code: Int) {
        LogUtils.i(TAG, "verify success: $code")
        clearTimeout()
        isCode = true

        device.sendOrder(Order.getBattery())

        callback?.resume(code)
    }

    private fun checkAuthentication(resp: ByteArray, byte: List<Int>): Boolean {
        if (isVerified) return true
        // The checks below read indexes 1 and 5, so at least 6 entries are required.
        if (byte.size < 6) return false

        if (byte[1] == 0x27 && byte[5] == 0xFF) {
            // TLV parsing starts at raw offset 5, the same byte that was checked above. Only the
            // first value byte is logged.
            val mut = Order.analysisTlv(resp.copyOfRange(5, resp.size))
            val tlv = mut.firstOrNull() { it.type.toInt() == 255 } ?: return false
            val value = tlv.value
            if (value == null || value.isEmpty()) return false

            LogUtils.i(TAG, "设备返回mtu: ${value[0].toUByte()}")
            authenticationSuccess()
            return true
        }

        // Any other packet keeps the handshake waiting for its reply.
        isVerified = false
        return false
    }

    private fun checkCode(resp: ByteArray, byte: List<Int>):Boolean {
        if (isCode) return true
        if (byte.size < 6) return false

        if (byte[1] == 0x27 && byte[5] == 0xFD) {
            val mut = Order.analysisTlv(resp.copyOfRange(5, resp.size))
            val tlv = mut.firstOrNull() { it.type.toInt() == 253 } ?: return false
            val value = tlv.value
            if (value == null || value.isEmpty()) return false

            // The whole TLV value is converted into the code.
            val code = BleUtil.bytesToInt(value)
            LogUtils.i(TAG, "设备code: $code")
            codeSuccess(code)
            return true
        }

        isCode = false
        return false
    }

    fun handlerReceive(bytes: ByteArray, data: List<Int>): Boolean {
        // The MTU reply itself returns false: after it passes authentication, checkCode sees 0xFF
        // rather than 0xFD. handlerReceive returns true only once both steps are done.
        if (!checkAuthentication(bytes, data)) return false
        if (!checkCode(bytes, data)) return false
        return true
    }
}
