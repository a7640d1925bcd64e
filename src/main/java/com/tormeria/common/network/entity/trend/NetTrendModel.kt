/*
 * Immutable data class pairing a type code with a list of integers that is empty unless given.
 */
package com.tormeria.common.network.entity.trend

data class NetTrendModel(
    val type: Int,
    val dataList: List<Int> = emptyList()
)
