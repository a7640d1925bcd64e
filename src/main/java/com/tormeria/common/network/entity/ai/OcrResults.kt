/*
 * Wraps exactly one non-null OcrWords value, so each OCR result holds a single words entry.
 */
package com.tormeria.common.network.entity.ai

data class OcrResults (
    val words :OcrWords
)
