package com.tormeria.module.ai.bean

/**
 * Groups a model type, channel and domain as three plain strings.
 */
data class CacheDomain(
    val model_type: String,
    val channel:String,
    val domain: String
)
