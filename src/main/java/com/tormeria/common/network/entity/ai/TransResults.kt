/*
 * Carries a text result that may be null, so callers must check for null before using it.
 */
package com.tormeria.common.network.entity.ai

data class TransResults(
    val text: String?
)
