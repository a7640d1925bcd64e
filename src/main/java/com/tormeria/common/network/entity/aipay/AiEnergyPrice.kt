/*
 * One price option, plus a mutable selection flag for the chosen item.
 */
package com.tormeria.common.network.entity.aipay

data class AiEnergyPrice(
    val id: Int,
    val orderPrice: Double,
    val price: Int,
    val ruleCurrency: Int,
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var isSelected: Boolean = false
}
