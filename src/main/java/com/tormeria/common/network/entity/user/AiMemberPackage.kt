/*
 * Describes one membership package: its period, currency code, and original, discount and
 * first-month prices.
 */
package com.tormeria.common.network.entity.user

data class AiMemberPackage(
    val aiMemberPackageType: String = "",
    val period: Int = 0,
    val aiMemberPackageName: String = "",
    val originalPrice: Float = 0f,
    val discountPrice: Float = 0f,
    val currencyType: Int = 0,
    val firstMonthPrice: Float = 0f,
)
