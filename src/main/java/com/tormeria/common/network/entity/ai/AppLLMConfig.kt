/*
 * Immutable AI session settings, in which every field is a non-null String.
 */
package com.tormeria.common.network.entity.ai

data class AppLLMConfig(
    val mcpToken: String,
    val languageId: String,
    val asrLanguageCode: String,
    val ttsLanguageCode: String,
    val ttsVoiceCode: String,
    val url: String,
    val prompt_endpoint: String
)
