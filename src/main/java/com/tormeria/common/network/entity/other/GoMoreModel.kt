/*
 * Immutable value holding an integer status alongside non-null key and hash strings.
 */
package com.tormeria.common.network.entity.other

data class GoMoreModel(
    val status: Int,
    val key: String,
    val hash: String,
)
