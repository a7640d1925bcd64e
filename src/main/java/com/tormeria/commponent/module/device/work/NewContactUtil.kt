/*
 * Sends one contact to the device as two BLE writes, name first and phone second, chained through
 * write-result events. setRttContact stores the model and type, registers the listener and sends
 * the name. handlerWrite answers the name result by sending the phone, and the phone result by
 * unregistering and dropping the model. Model and type live in this single shared object, so only
 * one contact is tracked at a time.
 */
package com.tormeria.commponent.module.device.work

import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.model.ContactModel
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener

/**
 * 向设备依次发送联系人姓名和联系人号码
 */
object NewContactUtil {

    private var mModel: ContactModel? = null
    private var mType = 0
    private val TAG = "NewContactUtil"
    /**
     * Only device-write events are handled. Code 0 counts as success, and the data is read as the
     * order label string.
     */
    private val mCallback: OnEventListener = object  : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_WRITE) {
                handlerWrite((data as String), code == 0)
            }
        }

    }

    private fun clear() {
        ServiceManager.getDeviceService().unregisterListener(mCallback)
        mModel = null
    }

    private fun handlerWrite(order: String, isSuccess: Boolean) {
        // A failed name write ends the sequence right away, so the phone number is never sent.
        if ("设置联系人姓名" == order) {
            if (!isSuccess) {
                LogUtils.i(TAG, "发送联系人姓名失败")
                clear()
                return
            } else {
                LogUtils.i(TAG, "发送联系人姓名成功 开始发送联系人号码")
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendContactPhone(0, mModel!!.phone, mType));
            }
        } else if ("设置联系人电话号码" == order) {
            if (!isSuccess) {
                LogUtils.i(TAG, "发送联系人号码失败")
            } else {
                LogUtils.i(TAG, "发送联系人号码成功")
            }
            // Clearing runs whether the phone write succeeded or failed, so the listener stays
            // registered only until the phone result arrives.
            clear()
        }
    }

    fun setRttContact(model: ContactModel, type: Int) {
        LogUtils.i(TAG, "新设置联系人" + " type: " + type + "  model: " + model);
        // The listener is registered before the name is sent, so the write result for the name can
        // be caught.
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_DEVICE_WRITE);
        mType =type;
        mModel = model;
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendContactName(0, mModel!!.name, mType));
    }
}
