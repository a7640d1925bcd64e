/*
 * Holds one cashback item: Double cashback, current and original price, a virtualSale integer and
 * jump settings.
 */
package com.tormeria.common.network.wsh

class WeiLifeReturnBean(
    val id: Long,
    val title: String,
    val cashbackPrice: Double,
    val price: Double,
    val originPrice: Double,
    val image: String,
    val virtualSale: Int,
    val jumpType: Int,
    val jumpTarget: String,
)
