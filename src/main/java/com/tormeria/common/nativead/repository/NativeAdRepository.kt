package com.tormeria.common.nativead.repository

import com.tormeria.common.nativead.entity.NativeAdItemEntity

/**
 * 广告仓库接口
 * 定义广告仓库需要实现的核心能力
 */
interface NativeAdRepository {
    /**
     * 加载并获取原生广告实体
     */
    suspend fun loadAndGetNativeEntity(forceRefresh: Boolean, positionId: String): Result<NativeAdItemEntity>

    /**
     * 进行广告销毁
     */
    fun destory(ad: NativeAdItemEntity)

    /**
     * 进行广告场景进入
     */
    fun entryAdScenario(positionId: String, scenarioId: String)
}
