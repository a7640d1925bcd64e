package com.tormeria.common.network.entity.ab

/**
 * 存储当前场景的历史实验id
 */
class ExpIdsToCessEntity(
    val sceneId: String?,
    val expIds: List<String>?,
    val requestTime: Long?
)
