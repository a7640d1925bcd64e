package com.tormeria.common.network.entity.device

/**
 * 兑换表盘结果
 */
data class ExchangeDialEntity(
    var dialId: Int = 0,
    var dialName: String = "",
    var exchangeStatus: Int = 0,
    var integral: Int = 0
)
