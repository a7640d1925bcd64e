package com.tormeria.common.network.entity.ad

/**
 * 广告平台信息接口请求结果实体
 */
data class AdPlatformInfoEntity(
    // 广告平台信息
    val takuOrZhenshuInfo: TakuOrZhenshuInfoEntity?,
    // 广告信息
    val infomecialZoons: MutableList<InfomecialZoonsEntity>? = mutableListOf(),
    // 信息流广告数量，可为空
    val feedAdvertisingNum: Int? = 1
)
