/*
 * Sends Order.findDevice(true) to start finding the headset and Order.findDevice(false) to stop,
 * both through HeadsetConnectMgr.
 */
package com.tormeria.module.device.features

import android.os.Handler
import android.os.Looper

import com.tormeria.module.device.headset.HeadsetConnectMgr
import com.tormeria.module.device.headset.Order

object HeadsetFind {

    private val handler = Handler(Looper.getMainLooper())

    private var isFind = false

    fun find() {
        HeadsetConnectMgr.sendData(Order.findDevice(true))
    }

    fun stopFind() {
        HeadsetConnectMgr.sendData(Order.findDevice(false))
    }
}
