/*
 * Drives classic Bluetooth bonding for a device given by MAC address. It reports the bond state to
 * the connected device as 0 or 1, starts a bond, and polls the bond state on a timer that calls
 * tryPairBt again if no bond exists by tick 11. The methods share no state, and each one looks up
 * the remote device again from the default adapter.
 */
package com.tormeria.module.device.work.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.ClsUtils
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager

class ConnectPairHelper {

    private val TAG = "ConnectAnalyzer"

    /**
     * 一键双联bt 发送等待配对
     */
    fun btTimer(mac: String) {
        try {
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
            val timerUtil = RxTimerUtil()
            // Each tick re-reads bondState. A bond ends the polling, and only the tick whose value
            // equals 11 (12 minus 1) triggers one more pairing attempt.
            timerUtil.intervalRange(12 * 1000, 1000) { aLong ->
                try {
                    val bondState = device.bondState
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        // 已配对
                        LogUtils.i(TAG, "一键双联bt 配对成功 倒计时取消")
                        timerUtil.cancel()
                    } else if (aLong == 12.minus(1).toLong()) {
                        // 时间到 还没配对上
                        LogUtils.i(TAG, "一键双联bt 再次尝试连接")
                        tryPairBt(mac)
                    }
                } catch (e: Exception) {
                    // A failure while polling stops the timer instead of letting it keep ticking.
                    LogUtils.e(TAG, "一键双联bt倒计时 error")
                    timerUtil.cancel()
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "一键双联bt倒计时 getRemoteDevice error")
        }
    }

    fun sendBtState(mac: String) {
        LogUtils.i(TAG, "一键双联bt配对 mac: $mac")
        var isBond = 0
        try {
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
            if (device != null) {
                // A bond still in progress counts as bonded, so the value sent is 1 for
                // BOND_BONDING or BOND_BONDED and 0 otherwise. It is also 0 when the lookup
                // throws, and the status is still sent in that case.
                isBond = when (device.bondState) {
                    BluetoothDevice.BOND_BONDED,
                    BluetoothDevice.BOND_BONDING -> 1
                    else -> 0
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "一键双联bt配对 获取配对状态error")
        }
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().sendBtStatus(isBond))
    }

    fun tryPairBt(mac: String) {
        try {
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
            val isSuccess = ClsUtils.createBond(device.javaClass, device)
            LogUtils.i(TAG, "pair isSuccess: $isSuccess")
        } catch (e: Exception) {
            LogUtils.e(TAG, "pair error")
        }
    }
}
