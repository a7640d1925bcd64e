package com.tormeria.common.network.entity.ad

/**
 * 广告平台信息接口请求结果实体
 */
data class TakuOrZhenshuInfoEntity(
    // 应用ID
    val appId: String,
    // 应用KEY
    val appKey: String,
    // 广告信息
    val adverInfoList: MutableList<AdvertInfoEntity>?
)
