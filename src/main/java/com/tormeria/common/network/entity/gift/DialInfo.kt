package com.tormeria.common.network.entity.gift

/**
 * 表盘信息
 */
data class DialInfo(
    val id: Int = 0,
    val name: String = "",
    val img_url: String = "",
    val price: Double = 0.0,
    val bonus_price: Int = 0,
    val type: Int = 1,
    val described: String = "",
    val down_num: Int = 0,
    val exchanged: Boolean = false
)
