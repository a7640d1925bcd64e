/*
 * Record of one energy order: number, status, prices, currency, and time stored as a Long.
 */
package com.tormeria.common.network.entity.aipay

data class AiEnergyOrder(
    val id: Int,
    val orderNo: String,
    val orderStatus: Int,
    val orderPrice: Int,
    val price: Int,
    val orderCurrency: Int,
    val orderTime: Long,
)
