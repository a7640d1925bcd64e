/*
 * Pairs an order id string with an estimated task time held as a Long.
 */
package com.tormeria.common.network.entity.xunfei

data class XFCreateInfo(
    val orderId: String,
    val taskEstimateTime: Long
)
