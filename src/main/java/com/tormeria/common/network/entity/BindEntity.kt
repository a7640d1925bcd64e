/*
 * Immutable pair of an optional account string and a list of integers.
 */
package com.tormeria.common.network.entity

data class BindEntity (
    val account : String?,
    val list : List<Int>,
)
