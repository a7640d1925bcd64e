package com.tormeria.common.network.entity.ad

/**
 * 广告信息接口请求结果列表实体
 */
data class AdvertInfoEntity(
    // 广告空间code
    val advertisingSpaceCode: String?,
    // 广告空间name
    val advertisingSpaceName: String?,
    // 信息点code
    val appConventionCode: String?,
    // 信息点名称
    val appConventionName: String?
)
