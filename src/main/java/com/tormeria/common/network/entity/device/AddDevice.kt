package com.tormeria.common.network.entity.device

/**
 * @Description 添加设备信息
 */
data class AddDevice(
    var bluetoothName: String,
    var code: String,
    var locale: String,
    var mac: String,
    var sn: String,
    var version: String,
    var supports: String,
)
