/*
 * Pairs a name with a true or false status flag.
 */
package com.tormeria.common.network.entity.ai

data class AiSearchStatus(
    val name: String,
    val status: Boolean
)
