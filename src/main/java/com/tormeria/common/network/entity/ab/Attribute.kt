/*
 * Holds an attribute's type and content strings, plus optional untyped arguments.
 */
package com.tormeria.common.network.entity.ab

data class Attribute(
    val type: String,
    val content: String,
    val args: List<Any>?
)
