/*
 * Holds a single non-null word string; as a data class, two instances with the same word are
 * equal.
 */
package com.tormeria.common.network.entity.ai

data class OcrWords (
    val word:String
)
