/*
 * Wraps a list of AiEnergyOrder items under the single field records.
 */
package com.tormeria.common.network.entity.aipay

data class AiEnergyOrderList(
    val records: List<AiEnergyOrder>,
)
