/*
 * Wraps a nullable list of OcrResults, so callers must check for null before iterating over the
 * results.
 */
package com.tormeria.common.network.entity.ai

data class OcrResultList (
    val results :List<OcrResults>?
)
