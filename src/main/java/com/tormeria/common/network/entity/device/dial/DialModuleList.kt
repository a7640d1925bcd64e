package com.tormeria.common.network.entity.device.dial

/**
 * 大小模组数据接口
 */
data class DialModuleList(
    val bigModuleList: List<DialModule> = emptyList(), //大模组列表
    val smallModuleList: List<DialModule> = emptyList(), //小模组列表
)
