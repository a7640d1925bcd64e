/*
 * Implements HeadsetService for the ARouter path "/device/headset/api" as a thin layer over
 * HeadsetConnectMgr. Its methods either read cached values, pass connection queries and actions to
 * HeadsetConnectMgr, or build a command with Order and send it through HeadsetConnectMgr.sendData.
 * findDevice does the same through HeadsetFind.
 */
package com.tormeria.module.device

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.storage.CacheManager
import com.tormeria.commponent.module.device.HeadsetService
import com.tormeria.commponent.module.device.headset.HeadsetEQ
import com.tormeria.module.device.features.HeadsetFind
import com.tormeria.module.device.headset.HeadsetConnectMgr
import com.tormeria.module.device.headset.Order
import com.tormeria.module.device.work.DeviceManager

import kotlin.Pair

@Route(path = "/device/headset/api")
class HeadsetServiceImpl : HeadsetService {

    override fun init(context: Context) {

    }

    override fun getBattery(mac: String): Pair<Int, Int> {
        // Battery levels come from the cache under "headset_left_" and "headset_right_" plus the
        // MAC, so no live value is read from the headset here.
        val left = CacheManager.getInt("headset_left_" + mac)
        val right = CacheManager.getInt("headset_right_" + mac)
        return Pair(left, right)
    }

    override fun getCurrentConnectMac(): String {
        return HeadsetConnectMgr.getCurrentConnect()
    }

    override fun isConnected(mac: String): Boolean {
        return HeadsetConnectMgr.isConnected(mac)
    }

    override fun setPageFlag(pageFlag: Int) {
        HeadsetConnectMgr.setPageFlag(pageFlag)
    }

    override fun sendReset() {
        HeadsetConnectMgr.sendData(Order.reset())
    }

    override fun sendAutoAnswerSwitch(isOpen: Boolean) {
        HeadsetConnectMgr.sendData(Order.setAutoAnswer(isOpen))
    }

    override fun setANC(mode: Int) {
        // Modes outside 0 to 2 are dropped without sending anything or reporting an error.
        if (mode in 0..2){
            HeadsetConnectMgr.sendData(Order.setANC(mode))
        }
    }

    @SuppressLint("MissingPermission")
    override fun connectDevice(mac: String) {
        // With no binder yet, the connect is passed as a callback to binderService instead of
        // being called now.
        if (DeviceManager.getInstance().mBinder == null) {
            DeviceManager.getInstance().binderService {
                HeadsetConnectMgr.connect(mac)
            }
        } else {
            HeadsetConnectMgr.connect(mac)
        }
    }

    override fun disconnectDevice(mac: String) {
        HeadsetConnectMgr.disconnectDevice(mac)
    }

    override fun findDevice(isOpen: Boolean) {
        if (isOpen) {
            HeadsetFind.find()
        } else {
            HeadsetFind.stopFind()
        }
    }

    override fun sendEQSettings(eq: HeadsetEQ) {
        // Mode 7 sends the whole HeadsetEQ as a custom setting, while any other mode sends only
        // its number.
        when(eq.mode){
            7 -> HeadsetConnectMgr.sendData(Order.setCustomEQ(eq))
            else -> HeadsetConnectMgr.sendData(Order.setEQMode(eq.mode))
        }

    }

    override fun sendKeySettings(isLeft: Boolean, type: Int, function: Int) {
        // Maps the key type and side to the headset's key index
        var keyType = when(type){
            1 -> if (isLeft) 1 else 2
            2 -> if (isLeft) 3 else 4
            3 -> if (isLeft) 5 else 6
            4 -> if (isLeft) 7 else 8
            else -> 1
        }
        HeadsetConnectMgr.sendData(Order.setKey(keyType, function))
    }
}
