/*
 * Write callback for log commands. It only logs whether a write succeeded or failed and starts no
 * retry or follow-up.
 */
package com.tormeria.module.device.work.channel.siche

import com.tormeria.common.log.LogUtils
import com.tormeria.module.device.lib.callback.BleWriteCallback
import com.tormeria.module.device.lib.exception.BleException

class SicheLogWrite : BleWriteCallback() {
    private val TAG = "SicheLog"

    override fun onWriteFailure(exception: BleException?) {
        LogUtils.i(TAG, "onWriteFailure")
    }

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        LogUtils.i(TAG, "onWriteSuccess")
    }
}
