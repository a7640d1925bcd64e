/*
 * Holds one hot-search entry as an immutable record of item, category, scoring and tracking
 * values, each nullable, so callers must handle absent values.
 */
package com.tormeria.common.network.entity.ai

import java.io.Serializable

/**
 * Implements Serializable, and every property type here (String, Int, Long) is itself
 * serializable.
 */
data class AiSearchHotInfoBean(
    val categoryLevel1: String?,
    val categoryLevel2: String?,
    val click: Int?,
    val coverUrl: String?,
    val expIds: String?,
    val itemId: String?,
    val itemTime: Long?,
    val mobileUrl: String?,
    val predictScore: Int?,
    val publishTime: Long?,
    val publisherName: String?,
    val recallFrom: Int?,
    val recallScore: Int?,
    val sceneId: String?,
    val show: String?,
    val source: String?,
    val strategyId: Int?,
    val tag: String?,
    val title: String?,
    val traceId: String?,
    val url: String?
) : Serializable
