/*
 * Carries an audio value as a nullable string, so callers must handle null.
 */
package com.tormeria.common.network.entity.ai

data class TtsResults(
    val audio: String?
)
