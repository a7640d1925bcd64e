package com.tormeria.common.network.entity.device.dial

/**
 * 默认模组数据结构
 */
data class DialDefModule(
    val bigModule: DialModule?,
    val equipmentId: Int, //设备id
    val smallModule: List<DialModule> = emptyList(), //默认模组
)
