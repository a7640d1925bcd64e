package com.tormeria.module.device.trans

import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener

/**
 * SichePictureTransfer's device-state listener, registered once the watch-face link is up. The
 * watch leaving the connected state stops the session; a send in flight is only marked and ends
 * through onFileSend.
 */
class TransferStateListener : OnEventListener {

    override fun onEvent(type: EventType, code: Int, data: Any?) {
        if (type == EventType.TYPE_DEVICE_STATE && code != DeviceState.STATE_CONNECTED) {
            SichePictureTransfer.onStopTransfer()
        }
    }
}
