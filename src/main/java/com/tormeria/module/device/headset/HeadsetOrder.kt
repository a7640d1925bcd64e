package com.tormeria.module.device.headset

/**
 * description: 耳机指令数据
 * properties:
 *    tag: 蓝牙指令TAG
 *    data: 指令数据
 */
data class HeadsetOrder(
    val tag: String,
    val data: ByteArray,
){

}
