/*
 * Pairs a full text with a non-null list of sentence strings, compared by value as a data class.
 */
package com.tormeria.common.network.entity.ai

data class FileToTextResultBean2 (
    val fullText :String ,
    val sentencesList :List<String>
)
