/*
 * Declares headset operations that other modules can reach through ARouter, because it extends
 * IProvider. It covers connecting and disconnecting by mac, finding the device, noise-control
 * mode, key, EQ and auto-answer settings, reset, and battery and connection queries.
 */
package com.tormeria.commponent.module.device

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.commponent.module.device.headset.HeadsetEQ

interface HeadsetService : IProvider {


    fun connectDevice(mac: String)

    fun disconnectDevice(mac: String)

    fun findDevice(isOpen: Boolean)

    fun setANC(mode: Int)

    fun sendKeySettings(isLeft: Boolean, type: Int, function: Int)

    fun sendReset()

    fun sendAutoAnswerSwitch(isOpen: Boolean)

    fun sendEQSettings(eq: HeadsetEQ)

    fun getBattery(mac: String): Pair<Int, Int>

    fun setPageFlag(pageFlag: Int)

    fun isConnected(mac: String): Boolean
    fun getCurrentConnectMac(): String

}
