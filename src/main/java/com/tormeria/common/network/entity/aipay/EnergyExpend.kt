/*
 * Value record of coupon, order, price, function and time fields.
 */
package com.tormeria.common.network.entity.aipay

data class EnergyExpend(
    val couponId: Int,
    val orderNo: String,
    val price: Int,
    val functionId: Int,
    val consumeTime: Long,
)
