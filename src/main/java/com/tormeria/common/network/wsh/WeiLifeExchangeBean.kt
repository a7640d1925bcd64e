/*
 * Holds one exchange item: fee type, points, Double current and original price, image and jump
 * settings.
 */
package com.tormeria.common.network.wsh

class WeiLifeExchangeBean(
    val id: Long,
    val title: String,
    val feeType: Int,
    val point: Int,
    val price: Double,
    val originPrice: Double,
    val image: String,
    val jumpType: Int,
    val jumpTarget: String,
)
