/*
 * Config value holding version and foreground flag integers, plus two URLs that default to null.
 */
package com.tormeria.common.network.entity.other

data class MConfig(
    val version: Int,
    val isForeground: Int,
    val funTestUrl: String? = null,
    val benefitsUrl: String? = null
)
