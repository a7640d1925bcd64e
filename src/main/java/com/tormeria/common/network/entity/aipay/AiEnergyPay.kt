/*
 * Payment fields for one order number; body is the only nullable field.
 */
package com.tormeria.common.network.entity.aipay

data class AiEnergyPay(
    val payType: Int,
    val orderNo: String,
    val paySign: String,
    val body: String?,
)
