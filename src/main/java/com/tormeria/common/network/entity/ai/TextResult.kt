/*
 * Groups the Sentences and Words entries of one result into two separate lists.
 */
package com.tormeria.common.network.entity.ai

data class TextResult(
    val sentences: List<Sentences>,
    val words: List<Words>
)
