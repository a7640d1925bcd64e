package com.tormeria.common.network.entity.ad

/**
 * 广告信息接口请求结果实体
 */
data class InfomecialZoonsEntity(
    // 广告位code
    val infomecialZoonCode: String,
    // SDK-code
    val sdkCode: String,
    // 客户端类型
    val clientType: String,
    // 是否激励
    val incentive: Boolean
)
