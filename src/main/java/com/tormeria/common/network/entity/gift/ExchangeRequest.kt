package com.tormeria.common.network.entity.gift

/**
 * 兑换表盘请求
 */
data class ExchangeRequest(
    val dial_id: Int
)
