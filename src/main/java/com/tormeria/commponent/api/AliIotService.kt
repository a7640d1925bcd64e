package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.storage.model.DeviceModel

/**
 * Ali IoT and pay-code channel for devices without file transfer. Provider resolved through
 * ARouter at /aliiot/api.
 */
interface AliIotService : IProvider {

    fun initAliiot()

    fun disConnectIot()

    fun getTernaryInfo(model: DeviceModel, version: String)

    fun parseDeviceData(data: ByteArray)

    fun beginAliPayCode()

    fun aliCodeUpData(data: ByteArray)

    fun aliCodeDisconnect()
}
