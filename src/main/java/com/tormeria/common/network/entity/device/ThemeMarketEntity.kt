/*
 * Immutable theme market item holding a type code, a name and an integer icon value.
 */
package com.tormeria.common.network.entity.device

data class ThemeMarketEntity(
    val type: Int,
    val name: String,
    val icon: Int
)
