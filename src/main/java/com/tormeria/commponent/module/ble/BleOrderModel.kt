package com.tormeria.commponent.module.ble

/**
 * 蓝牙指令数据体
 */
data class BleOrderModel(
    val type: String,
    val bytes: ByteArray,
    val isSplit: Boolean = true,
    var splitNum: Int = 0
) {
}
