/*
 * Immutable value record of one order: ids, name, status, price, balance, functionIds, times and
 * charge fields.
 */
package com.tormeria.common.network.entity.aipay

data class CardEnergy(
    val couponId: Int,
    val orderNo: String,
    val orderName: String,
    val delStatus: Int,
    val price:Int,
    val currentBalance: Int,
    val functionIds: String,
    val startTime: Int,
    val expireTime: Int,
    val orderTime: Long,
    val chargeNumber: Int,
    val chargeType: Int,
) {
}
