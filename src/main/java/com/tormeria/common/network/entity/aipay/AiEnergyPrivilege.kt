/*
 * Holds one privilege entry as three strings: content type, type name and icon.
 */
package com.tormeria.common.network.entity.aipay

data class AiEnergyPrivilege(
    val ruleContentType: String,
    val ruleContentTypeName: String,
    val icon: String,
)
