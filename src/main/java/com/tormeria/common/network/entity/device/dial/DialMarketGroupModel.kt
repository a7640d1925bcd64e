package com.tormeria.common.network.entity.device.dial

import com.tormeria.common.network.entity.device.DialModel

/**
 * 表盘市场分组
 */
data class DialMarketGroupModel(
    val id: Int, //分组id
    val name: String = "", //分组名称
    val sort: Int, //分组排序
    val dialList: List<DialModel> = emptyList(), //dial相关数据
)
