/*
 * Passes native ad loading, destruction and scenario entry straight to the injected
 * NativeAdRepository with no logic of its own, so Results and failures come back unchanged.
 */
package com.tormeria.common.nativead.usecase

import com.tormeria.common.nativead.entity.NativeAdItemEntity
import com.tormeria.common.nativead.repository.NativeAdRepository

/**
 * 原生广告获取业务逻辑类
 * 封装广告加载、销毁、场景进入等业务流程
 */
class NativeAdUseCase(
    private val repository: NativeAdRepository
) {

    /**
     * 手动加载或获取广告实体
     */
    suspend fun fetchAdOrLoad(forceRefresh: Boolean, positionId: String): Result<NativeAdItemEntity> {
        // Whether forceRefresh bypasses a cached ad is decided only by the repository.
        return repository.loadAndGetNativeEntity(forceRefresh, positionId)
    }

    /**
     * 进行广告销毁
     */
    fun destory(ad: NativeAdItemEntity) {
        repository.destory(ad)
    }

    /**
     * 进行广告场景进入
     */
    fun enterScenario(positionId: String, scenarioId: String) {
        repository.entryAdScenario(positionId, scenarioId)
    }
}
