/*
 * Fetches logs from the connected device over a single characteristic. getSicheLog subscribes to
 * notifications through SicheLogNotify, which is given this handler. sendGetLogOrder writes the
 * log request built by the watch service to the same service and characteristic, with
 * SicheLogWrite receiving the write callbacks. Both steps return with a warning when no device is
 * connected.
 */
package com.tormeria.module.device.work.channel.siche

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.module.device.lib.BleManager

class SicheLogHandler {
    private val TAG = "SicheLog"

    private val mWrite = SicheLogWrite()
    private val mNotify = SicheLogNotify(this)
    /**
     * The singleton is fetched on first use.
     */
    private val mBleManager: BleManager by lazy {  BleManager.getInstance() }

    private fun openSicheLogNotify(){
        val device = mBleManager.connectedDevice
        if (device == null){
            LogUtils.w(TAG, "openSicheLogNotify device == null")
            return
        }
        // Notify and write both target the same service and characteristic UUIDs.
        mBleManager.notify(
            device,
            "00000000-0000-0000-6473-5f696c666973",
            "00000000-0000-0200-6473-5f696c666973",
            mNotify
        )
    }

    /**
     * This only subscribes; sending the request is left to sendGetLogOrder.
     */
    fun getSicheLog(){
        openSicheLogNotify()
    }

    fun sendGetLogOrder(){
        LogUtils.i(TAG, "sendGetLogOrder")
        val device = mBleManager.connectedDevice
        if (device == null){
            LogUtils.w(TAG, "getSicheLog device == null")
            return
        }
        // The first component of the order is discarded. The payload, split flag and split write
        // count are passed to write.
        val (
            _,
            data,
            split,
            splitWriteNum
        ) = BleOrderManager.getWatchService().getSicheLog()

        mBleManager.write(
            device,
            "00000000-0000-0000-6473-5f696c666973",
            "00000000-0000-0200-6473-5f696c666973",
            data,
            split,
            splitWriteNum,
            mWrite
        )
    }
}
