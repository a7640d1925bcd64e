/*
 * Bundles four integer fields: open, isGiftVip, day and isPopUp.
 */
package com.tormeria.common.network.entity.glasses

data class GiftVipStatus(
    val open: Int,
    val isGiftVip: Int,
    val day: Int,
    val isPopUp: Int
)
