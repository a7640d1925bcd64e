/*
 * Holds a tag string and its count, which default to empty and zero.
 */
package com.tormeria.common.network.api

data class HotTagItem(
    val tag: String = "",
    val count: Int = 0
)
