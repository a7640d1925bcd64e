/*
 * Value record holding a single integer currentBalance, compared by value.
 */
package com.tormeria.common.network.entity.aipay

data class UserEnergy(
    val currentBalance: Int
)
