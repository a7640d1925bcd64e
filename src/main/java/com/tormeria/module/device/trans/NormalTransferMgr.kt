/*
 * Keeps at most one NormalMTransfer running, feeds it device replies, and tears it down when the
 * caller's callback sees code 3. startPush registers the listener and creates the transfer. Each
 * TYPE_DEVICE_ALBUM_DIAL_TRANSFER event passes its Int payload to handlerAnswer.
 */
package com.tormeria.module.device.trans

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.work.CustomDialBean

object NormalTransferMgr {
    private val TAG = "NormalTransferMgr"
    internal var multipleTransfer: NormalMTransfer? = null
    internal fun clear() {
        ServiceManager.getDeviceService().unregisterListener(mListener)
    }


    fun installing(): Boolean {
        // Returns false once a transfer ends, since NormalMTransfer.clear resets the flag before
        // code 3 is posted.
        return multipleTransfer != null && multipleTransfer!!.installing
    }

    private val mListener = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_ALBUM_DIAL_TRANSFER) {
                if (multipleTransfer != null) {
                    // The payload is the package index the device expects next; a payload that is
                    // not an Int throws here.
                    multipleTransfer!!.handlerAnswer(data as Int)
                }
            }
        }
    }

    fun startPush(bean: CustomDialBean, callback: BaseCallback<Int>) {
        // A second push while one is running is ignored, and its callback never fires.
        if (installing()) {
            LogUtils.i(TAG, "aigc表盘传输开始")
            return
        }
        ServiceManager.getDeviceService()
            .registerListener(mListener, EventType.TYPE_DEVICE_ALBUM_DIAL_TRANSFER)
        multipleTransfer = NormalMTransfer()
        val transfer = multipleTransfer!!
        transfer.startPush(bean, object : BaseCallback<Int>() {
            override fun callback(what: Int, data: Int?) {
                callback.callback(what, data)
                // 3 marks the end of the transfer
                if (what == 3) {
                    clear()
                    multipleTransfer = null
                }
            }
        })
    }
}
