package com.tormeria.common.network.entity.video

/**
 * 实名认证状态
 */
data class IdentificationStatusEntity(
    var status: Int = 0,
    var realName: String? = null,
    var reason: String? = null
)
