/*
 * Declares an ARouter provider whose one method turns a schedule operation, time, text and id into
 * a BleOrderModel.
 */
package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.commponent.module.ble.BleOrderModel

interface DevicePageService:IProvider {

    fun scheduleOp(
        op: Int,
        time: Long,
        content: String,
        scheduleId: Long
    ): BleOrderModel

}
