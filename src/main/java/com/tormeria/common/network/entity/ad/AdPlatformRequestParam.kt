package com.tormeria.common.network.entity.ad

/**
 * 广告平台信息请求参数实体
 */
data class AdPlatformRequestParam(
    // 页面code
    var sceneCode: String,
    // 信息点code列表
    var appConventionCodes: MutableList<String>,
    // 实验区code列表
    var appConventionExperimentZoneCodes: MutableList<String>
)
