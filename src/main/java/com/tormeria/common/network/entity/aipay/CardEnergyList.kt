/*
 * Wraps a list of CardEnergy items in one records field.
 */
package com.tormeria.common.network.entity.aipay

data class CardEnergyList(
    val records: List<CardEnergy>
)
