/*
 * Pairs a description text with a mutable list of recommended strings.
 */
package com.tormeria.common.network.entity.glasses

data class ChatTextCase(
    val description: String,
    val recommends: MutableList<String>
)
