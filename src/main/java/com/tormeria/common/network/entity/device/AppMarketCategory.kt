package com.tormeria.common.network.entity.device

/**
 * @Description  应用市场的分类表
 */
data class AppMarketCategory(val labelId: Int, val labelName: String, val apps: List<AppMarketEntity>)
