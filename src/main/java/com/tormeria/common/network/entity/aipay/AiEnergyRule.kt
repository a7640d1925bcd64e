package com.tormeria.common.network.entity.aipay

/**
 * chargeType is 1 for energy, 2 for privilege; chargeUnit gives per-use or monthly.
 */
data class AiEnergyRule(
    val ruleContentType: Int,//AI模块类型
    val chargeType: Int,//类型 1 能量 2 权益
    val chargeUnit: Int,//计费单位 次/月
    val chargeUnitPrice: Int,
)
