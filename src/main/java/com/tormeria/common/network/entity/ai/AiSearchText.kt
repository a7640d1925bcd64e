/*
 * Wraps a single text value, which may be null.
 */
package com.tormeria.common.network.entity.ai

data class AiSearchText(
    val text: String?
)
